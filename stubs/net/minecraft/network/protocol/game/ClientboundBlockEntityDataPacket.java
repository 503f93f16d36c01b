// Stand-in for the game's ClientboundBlockEntityDataPacket: a block entity's tag, loaded by the client's block entity.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) {
        return new ClientboundBlockEntityDataPacket(be.pos, be.m_5995_());
    }

    @Override
    public void applyOnClient(Level client) {
        BlockEntity be = client.m_7702_(pos);
        if (be != null) be.m_142466_(tag);
    }
}
