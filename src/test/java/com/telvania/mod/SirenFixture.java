/*
 * Gives both test classes a shared setup: the mod is loaded once, and before each test any open
 * screen is closed and a player joins the fresh server and client levels that JUnit's new test
 * instance creates. The helpers place the red siren, drive the lever, tick the server and send a
 * LoopSettingPacket through the mod's network channel. Other helpers read back the block state,
 * block entity values, sounds and stop packets, and reach screen widgets by their index in the
 * screen's list.
 */
package com.telvania.mod;

import com.telvania.mod.client.SireneConfigScreen;
import com.telvania.mod.network.LoopSettingPacket;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;

/** The mod loaded once through the stand-in's loader; a new server level, client level and player for each test. */
abstract class SirenFixture {
    static final BlockPos SIREN = new BlockPos(0, 64, 0);
    static final BlockPos LEVER = new BlockPos(-1, 64, 0);
    // The screen's widgets, in the order it adds them.
    static final int SOUND = 0, LOOP_YES = 1, VOLUME = 4, VOLUME_PLUS = 5, RADIUS_MINUS = 6, RADIUS = 7,
            LIGHT_MODE = 9, BLINK = 10, BRIGHTNESS = 12, BRIGHTNESS_PLUS = 13, RESET = 14, DONE = 15;

    final ServerLevel server = new ServerLevel();
    final Level client = new Level(true);
    ServerPlayer player;

    @BeforeAll
    static void loadMod() throws Exception {
        Game.load(ExampleMod.class);
    }

    @BeforeEach
    void joinPlayer() {
        // Minecraft.m_91087_() gives the same object for the whole run, so without this a screen
        // left open by an earlier test would still be its screen.
        Minecraft.m_91087_().m_91152_(null);
        player = Game.join(server, client, 3.5, 64, 0.5);
    }

    SireneBlockEntity place() {
        ((BlockItem) ExampleMod.SIRENE_RED_ITEM.get()).place(server, SIREN);
        return (SireneBlockEntity) server.m_7702_(SIREN);
    }

    BlockState state() {
        return server.m_8055_(SIREN);
    }

    void power(boolean on) {
        server.setSignal(LEVER, on);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /**
     * The arguments follow LoopSettingPacket's constructor order; tests assert the effects right
     * after this call with no tick between, so the packet is handled within sendToServer.
     */
    void settings(boolean loop, int sound, float volume, int radius, int lightMode, int blinkSpeed, int light) {
        ExampleMod.NETWORK.sendToServer(new LoopSettingPacket(SIREN, loop, sound, volume, radius, lightMode, blinkSpeed, light));
    }

    /** Sound index, volume, radius, light mode, blink speed and light level. */
    static String values(SireneBlockEntity be) {
        return be.getSoundIndex() + " " + be.getVolume() + " " + be.getSoundRadius() + " " + be.getLightMode() + " "
                + be.getBlinkSpeed() + " " + be.getLightLevel();
    }

    Level.PlayedSound lastSound() {
        // Throws when no sound has played yet, since the index is then -1.
        return server.sounds.get(server.sounds.size() - 1);
    }

    static List<String> stops(ServerPlayer to) {
        List<String> stops = new ArrayList<>();
        // Holds every stop packet the player has received since joining, in order; other packets
        // are skipped and the list is never cleared.
        to.f_8906_.sent.forEach(p -> { if (p instanceof ClientboundStopSoundPacket s) stops.add(s.name().path()); });
        return stops;
    }

    SireneConfigScreen rightClick() {
        client.use(SIREN, player);
        return (SireneConfigScreen) Minecraft.m_91087_().screen;
    }

    /**
     * Indexes 2, 3, 8 and 11 have no constant here; SirenExample presses 11 as brightness minus.
     */
    static Button button(SireneConfigScreen screen, int widget) {
        return (Button) screen.widgets().get(widget);
    }

    static String label(SireneConfigScreen screen, int widget) {
        return screen.widgets().get(widget).getMessage().getString();
    }

    static EditBox field(SireneConfigScreen screen, int widget) {
        return (EditBox) screen.widgets().get(widget);
    }
}
