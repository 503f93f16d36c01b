// Stand-in for the game's Level: block states, block entities, redstone signals, time and sounds of one world side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Level implements BlockGetter {
    /** What a place holds when nothing was set there. */
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());

    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Set<BlockPos> signals = new HashSet<>();
    protected long time;
    /** Every sound played, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();

    public record PlayedSound(ResourceLocation sound, double x, double y, double z, float volume, float pitch) {
    }

    public Level(boolean client) {
        f_46443_ = client;
    }

    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, AIR.m_49966_());
    }

    /** True when the chunk of pos is loaded: the stand-in keeps the whole world in memory. */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    /** True when player may interact at pos: the stand-in has no spawn protection or world border. */
    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public Collection<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /** Flag 1 tells the neighbours, flag 2 sends the change to the clients. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (state.m_60734_() == AIR) states.remove(pos); else states.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.m_142194_(pos, state);
                if (be != null) blockEntities.put(pos, be);
            }
        }
        if ((flags & 1) != 0) tellNeighbours(pos, state.m_60734_());
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        return true;
    }

    private void tellNeighbours(BlockPos from, Block changed) {
        for (BlockPos n : from.neighbours()) {
            BlockState s = m_8055_(n);
            s.m_60734_().m_6861_(s, this, n, changed, from, false);
        }
    }

    /** Switches a redstone source at pos on or off, as a lever does, and tells its neighbours. */
    public void setSignal(BlockPos pos, boolean on) {
        if (on ? signals.add(pos) : signals.remove(pos)) tellNeighbours(pos, AIR);
    }

    /** True when a neighbour of pos gives a redstone signal. */
    public boolean m_276867_(BlockPos pos) {
        return pos.neighbours().stream().anyMatch(signals::contains);
    }

    public long m_46467_() {
        return time;
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound.location(), x, y, z, volume, pitch));
    }

    /** Sends a block change to the clients: a client level has nobody to send to. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** The light that the block at pos gives. */
    public int lightAt(BlockPos pos) {
        BlockState s = m_8055_(pos);
        return s.m_60734_().getLightEmission(s, this, pos);
    }

    /** A right-click with the main hand on the block at pos. */
    public InteractionResult use(BlockPos pos, Player player) {
        BlockState s = m_8055_(pos);
        return s.m_60734_().m_6227_(s, this, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }
}
