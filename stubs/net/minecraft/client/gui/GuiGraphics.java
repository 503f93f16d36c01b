// Stand-in for the game's GuiGraphics: keeps what a screen draws, a line each, so that it can be printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        drawn.add(String.format("text %d,%d %s", x, y, text.getString()));
        return x + font.m_92852_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, colour));
    }
}
