// Stand-in for the game's BlockGetter: what block states are read from.
package net.minecraft.world.level;

public interface BlockGetter {
}
