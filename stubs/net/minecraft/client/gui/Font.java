// Stand-in for the game's Font: text widths in GUI pixels.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** 6 pixels a character: the width of most letters of the game's default font, their gap included. */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
