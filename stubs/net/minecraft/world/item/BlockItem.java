// Stand-in for the game's BlockItem: the item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** Placed by a player: the block chooses its state for the place, then the level sets it. */
    public void place(Level level, BlockPos pos) {
        level.m_7731_(pos, block.m_5573_(new BlockPlaceContext(level, pos)), 3);
    }
}
