// Stand-in for the game's ClientboundBlockUpdatePacket: a block's new state, set in the client's level.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) implements Packet<ClientGamePacketListener> {
    @Override
    public void applyOnClient(Level client) {
        client.m_7731_(pos, state, 0);
    }
}
