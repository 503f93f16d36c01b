// Stand-in for the game's RandomSource, handed to client display ticks.
package net.minecraft.util;

public interface RandomSource {
}
