/*
 * Carries a siren's settings from a client to the server: position, loop flag, sound index,
 * volume, sound radius, light mode, blink speed and light level. encode and decode write and read
 * these values in one fixed order and type sequence, so both must change together. handle queues
 * work that checks the sender against the position and then, only if the block there is a
 * BlocSireneTest, sets its LOOP property. It then copies the other values into the block entity,
 * marks it changed and sends a block update.
 */
package com.telvania.mod.network;

import com.telvania.mod.BlocSireneTest;
import com.telvania.mod.SireneBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

public class LoopSettingPacket {

    /**
     * Set only by the constructor, so a message keeps the values it was built or decoded with.
     */
    private final BlockPos pos;
    private final boolean loopEnabled;
    private final int soundIndex; 
    private final float volume;
    private final int soundRadius;
    private final int lightMode;
    private final int blinkSpeed;
    private final int lightLevel;

    public LoopSettingPacket(BlockPos pos, boolean loopEnabled, int soundIndex,
                             float volume, int soundRadius, int lightMode, int blinkSpeed, int lightLevel) {
        this.pos = pos;
        this.loopEnabled = loopEnabled;
        this.soundIndex = soundIndex;
        this.volume = volume;
        this.soundRadius = soundRadius;
        this.lightMode = lightMode;
        this.blinkSpeed = blinkSpeed;
        this.lightLevel = lightLevel;
    }

    public static void encode(LoopSettingPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeBoolean(msg.loopEnabled);
        buf.writeInt(msg.soundIndex);
        buf.writeFloat(msg.volume);
        buf.writeInt(msg.soundRadius);
        buf.writeInt(msg.lightMode);
        buf.writeInt(msg.blinkSpeed);
        buf.writeInt(msg.lightLevel);
        
    }

    /**
     * Reads the values in exactly the order encode wrote them; swapping two int reads would
     * silently mix settings.
     */
    public static LoopSettingPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        boolean loop = buf.readBoolean();
        int soundIndex = buf.readInt();
        float volume = buf.readFloat();
        int radius = buf.readInt();
        int lightMode = buf.readInt();
        int blinkSpeed = buf.readInt();
        int lightLevel = buf.readInt();        
        return new LoopSettingPacket(pos, loop, soundIndex, volume, radius, lightMode, blinkSpeed, lightLevel);
    }

    public static void handle(LoopSettingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The checks and world changes run inside the queued task rather than directly in handle.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no one to check distance or permission against, so
            // the task does nothing.
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            // Only a siren within 8 blocks of the sender, in a loaded chunk, where it may interact
            if (player.m_20275_(msg.pos.m_123341_() + 0.5, msg.pos.m_123342_() + 0.5, msg.pos.m_123343_() + 0.5) > 64.0
                    || !level.m_46749_(msg.pos) || !level.m_7966_(player, msg.pos)) return;
            BlockState state = level.m_8055_(msg.pos);

            // If the block is not a BlocSireneTest, neither the state nor the block entity is
            // changed.
            if (state.m_60734_() instanceof BlocSireneTest) {
                // On passe la propriété de loop au BlockState
                BlockState newState = state
                        .m_61124_(BlocSireneTest.LOOP, msg.loopEnabled);

                // Flags 3 = notify neighbors + notify clients
                level.m_7731_(msg.pos, newState, 3);

                // On applique vers la BlockEntity
                if (level.m_7702_(msg.pos) instanceof SireneBlockEntity sireneBe) {
                    // The values are passed on as received, and this handler applies no range
                    // check to them.
                    sireneBe.setSoundIndex(msg.soundIndex);
                    sireneBe.setVolume(msg.volume);
                    sireneBe.setSoundRadius(msg.soundRadius);
                    sireneBe.setLightMode(msg.lightMode);
                    sireneBe.setBlinkSpeed(msg.blinkSpeed);
                    sireneBe.setLightLevel(msg.lightLevel);
                    // Marking the entity changed means the new settings are saved with the chunk.
                    sireneBe.m_6596_(); // marque dirty

                    // Update client sync
                    level.m_7260_(msg.pos, newState, newState, 2);
                }
            }
        });
        // The packet is marked handled right after queuing, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
