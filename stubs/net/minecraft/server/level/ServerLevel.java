// Stand-in for the game's ServerLevel: the server's side of a world, its players and its tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        Packet<?> data = be == null ? null : be.m_58483_();
        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, newState));
            if (data != null) player.f_8906_.m_9829_(data);
        }
    }

    /** One game tick: the time goes on, then the ticker of each block entity valid for its block runs. */
    @SuppressWarnings("unchecked")
    public void tick() {
        time++;
        for (BlockEntity be : blockEntities()) {
            BlockState state = m_8055_(be.pos);
            if (be.type.isValid(state) && state.m_60734_() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.type);
                if (ticker != null) ticker.tick(this, be.pos, state, be);
            }
        }
    }
}
