// Stand-in for the game's Minecraft: the client, its window size, font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The GUI size of an 854 x 480 window at scale 2. */
    public final int width = 427;
    public final int height = 240;
    public final Font font = new Font();
    public Screen screen;
    /** The server's player for this client: the sender of what the client sends to the server. */
    public ServerPlayer player;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens a screen, or closes the open one with null (without calling its m_7379_). */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this);
    }
}
