/*
 * Defines a siren block whose state carries three properties: POWERED, LOOP and a 0–15
 * LIGHT_LEVEL, which also sets the block's light emission. On the server, a neighbour update
 * compares the stored POWERED flag with the current signal and plays the siren sound once when the
 * flag turns on. The sound, volume and radius come from the SireneBlockEntity at the position,
 * with defaults if none is there. The server also gets a ticker that hands each tick to
 * SireneBlockEntity.serverTick. On the client, using the block opens SireneConfigScreen filled
 * with the same settings.
 */
package com.telvania.mod;

import com.telvania.mod.client.SireneConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class BlocSireneTest extends Block implements EntityBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    public static final BooleanProperty LOOP = BooleanProperty.m_61465_("loop");
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.m_61631_("light", 0, 15);

    public BlocSireneTest(BlockBehaviour.Properties properties) {
        super(properties);
        // Every state starts unpowered, not looping and dark, so a state built from this default
        // always carries a value for all three properties.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(POWERED, false).m_61124_(LOOP, false).m_61124_(LIGHT_LEVEL, 0));
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        boolean powered = context.m_43725_().m_276867_(context.m_8083_());
        // POWERED follows the signal at the placement position right away, so a block placed on an
        // active signal does not sound on its next neighbour update.
        return this.m_49966_().m_61124_(POWERED, powered).m_61124_(LOOP, false).m_61124_(LIGHT_LEVEL, 0);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(POWERED, LOOP, LIGHT_LEVEL);
    }

    /**
     * Light output is read straight from the LIGHT_LEVEL property, so only a state change can
     * change the light, within the property's 0–15 range.
     */
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return state.m_61143_(LIGHT_LEVEL);
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moved) {
        // Runs only on the server side.
        if (!level.f_46443_) {
            boolean nowPowered = level.m_276867_(pos);
            boolean wasPowered = state.m_61143_(POWERED);
            // Only a change of the flag counts, so repeated updates under a steady signal neither
            // rewrite the state nor replay the sound.
            if (nowPowered != wasPowered) {
                BlockState newState = state.m_61124_(POWERED, nowPowered);
                level.m_7731_(pos, newState, 3);
                // The sound plays only when the flag turns on; turning off just stores the new
                // state.
                if (nowPowered) {
                    int soundIndex = 0;
                    float volume = 1.0F;
                    int radiusBlocks = 32;
                    // The defaults of sound 0, volume 1.0 and 32 blocks apply when no
                    // SireneBlockEntity is present.
                    if (level.m_7702_(pos) instanceof SireneBlockEntity sireneBe) {
                        soundIndex = sireneBe.getSoundIndex();
                        volume = sireneBe.getVolume();
                        radiusBlocks = sireneBe.getSoundRadius();
                    }

                    // Scale the volume by the radius relative to the default 32 blocks
                    float radiusFactor = radiusBlocks / 32.0F;
                    // For example, a volume of 0.5 with a 64-block radius gives 0.5 × 2.0 = 1.0,
                    // and a 16-block radius gives 0.25.
                    float effectiveVolume = volume * radiusFactor;
                    // A radius of 0 would give 0, so the value is raised to 0.01 to keep the sound
                    // audible in a tiny area.
                    if (effectiveVolume < 0.01F) {
                        effectiveVolume = 0.01F;
                    }

                    // The sound is centred on the block rather than its corner, and a null first
                    // argument passes no player to the call.
                    level.m_6263_(null, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, ExampleMod.getSirenSound(soundIndex), SoundSource.BLOCKS, effectiveVolume, 1.0F);
                }
            }
        }

    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SireneBlockEntity(pos, state);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking is only set up on the server; the client gets null and runs no per-tick logic
        // for this block.
        if (!level.f_46443_) {
            return (lvl, pos, st, be) -> {
                if (be instanceof SireneBlockEntity sireneBe) {
                    SireneBlockEntity.serverTick((ServerLevel)lvl, pos, st, sireneBe);
                }

            };
        } else {
            return null;
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // On the client, the block's current settings are shown in a screen, and nothing here
        // changes the state.
        if (level.f_46443_) {
            boolean loop = state.m_61143_(LOOP);
            int soundIndex = 0;
            float volume = 1.0F;
            int radiusBlocks = 32;
            int lightMode = 1;
            int blinkSpeed = 1;
            int brightness = 15;
            if (level.m_7702_(pos) instanceof SireneBlockEntity sireneBe) {
                soundIndex = sireneBe.getSoundIndex();
                volume = sireneBe.getVolume();
                radiusBlocks = sireneBe.getSoundRadius();
                lightMode = sireneBe.getLightMode();
                blinkSpeed = sireneBe.getBlinkSpeed();
                brightness = sireneBe.getLightLevel();
            }

            // The screen gets a copy of every value, so changing one means passing it through the
            // SireneConfigScreen constructor in this order.
            Minecraft.m_91087_().m_91152_(new SireneConfigScreen(pos, loop, soundIndex, volume, radiusBlocks, lightMode, blinkSpeed, brightness));
        }

        // SUCCESS is returned on both sides, including the server, where this method does nothing
        // else.
        return InteractionResult.SUCCESS;
    }
}
