// Stand-in for the game's BlockPos: a block's place, equal by value.
package net.minecraft.core;

import java.util.List;

public record BlockPos(int x, int y, int z) {
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    /** The six places that share a face with this one. */
    public List<BlockPos> neighbours() {
        return List.of(new BlockPos(x - 1, y, z), new BlockPos(x + 1, y, z), new BlockPos(x, y - 1, z),
                new BlockPos(x, y + 1, z), new BlockPos(x, y, z - 1), new BlockPos(x, y, z + 1));
    }
}
