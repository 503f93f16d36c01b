// Stand-in for the game's Item.
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {
    }

    /** A stack of one of this item. */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public static class Properties {
    }
}
