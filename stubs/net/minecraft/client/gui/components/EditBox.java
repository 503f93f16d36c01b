// Stand-in for the game's EditBox: a text field with a max length and a responder told of each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, narration);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    /** A player clears the field, then types text a key at a time; keys past the max length are lost. */
    public void type(String text) {
        m_94144_("");
        for (char c : text.toCharArray()) {
            if (value.length() < maxLength) m_94144_(value + c);
        }
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280614_(font, Component.m_237113_("<" + value + ">"), x, y, 0xE0E0E0, true);
    }
}
