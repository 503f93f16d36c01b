// Stand-in for the game's ItemStack: an item held in a slot.
package net.minecraft.world.item;

public record ItemStack(Item item) {
}
