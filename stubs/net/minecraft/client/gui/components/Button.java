// Stand-in for the game's Button: a label and what a press does.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(int x, int y, Component message, OnPress onPress) {
        super(x, y, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** A click on the button. */
    public void press() {
        onPress.onPress(this);
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280614_(Minecraft.m_91087_().font, Component.m_237113_("[" + message.getString() + "]"), x, y, 0xFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Width and height only size the drawn box, which the stand-in draws as text. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, message, onPress);
        }
    }
}
