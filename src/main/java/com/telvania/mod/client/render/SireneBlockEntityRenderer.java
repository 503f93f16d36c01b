/*
 * Registers as the block-entity renderer for SireneBlockEntity but draws nothing in its render
 * callback. It also holds a helper that turns the siren's light mode, blink speed and light level
 * into an intensity. For the animated mode, that helper also reads a time value from the level and
 * adds the partial tick.
 */
package com.telvania.mod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.telvania.mod.SireneBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

/**
 * Rendu sirène : ce BlockEntityRenderer ne dessine rien.
 *
 * Intensité = (maxF compris dans [0..1]) * échelle_anim
 *  - OFF : 0
 *  - ON  : maxF
 *  - ANIM: pulsation * maxF
 *       périodeTicks : blink_speed 0 = 60, 2 = 24, sinon 40
 */
public class SireneBlockEntityRenderer implements BlockEntityRenderer<SireneBlockEntity> {

    public SireneBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {
        // pas de modèles BER ici
    }

    private static final ResourceLocation GLOW_TEX =
            new ResourceLocation("phax_sirens", "textures/misc/siren_glow.png");

    private static final boolean DEBUG_DISABLE_HALO = true;

    @Override
    public void m_6922_(SireneBlockEntity be, float partialTick, PoseStack pose,
                        MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        // pas de rendu BER
    }

    /**
     * The light level is checked before the mode, so a level of 0 gives 0 in every mode. Any mode
     * other than 0 or 1, not only 2, falls through to the pulsing branch.
     */
    private float computeSmoothIntensity(SireneBlockEntity be, Level level, float partialTick) {
        int mode  = be.getLightMode();     // 0=OFF,1=ON,2=ANIM
        int speed = be.getBlinkSpeed();
        int max   = be.getLightLevel();    // 0..15
        if (max <= 0) return 0f;

        // Scales the 0..15 level to a fraction: 15 gives 1.0, and 8 gives about 0.533.
        float maxF = Mth.m_14036_(max / 15f, 0f, 1f);

        if (mode == 0) return 0f;          // OFF
        if (mode == 1) return maxF;        // ON fixe

        // ANIM : pulsation
        float periodTicks;
        // Only speeds 0 and 2 have their own period, so 1 and any out-of-range value both use 40
        // ticks.
        switch (speed) {
            case 0:  periodTicks = 60.0f;  break;
            case 2:  periodTicks = 24.0f; break;
            default: periodTicks = 40.0f; break;
        }

        float time  = level.m_46467_() + partialTick;
        // Phase is the position within one period as a fraction from 0 up to but not including 1.
        // For example, with time 30 and period 24 it is 6/24 = 0.25.
        float phase = (time % periodTicks) / periodTicks;
        // The wave is 0.5 plus 0.5 times the helper's result for the phase turned into an angle,
        // and it then scales maxF.
        float wave  = 0.5f + 0.5f * Mth.m_14031_(phase * (float)(Math.PI * 2));

        return wave * maxF;
    }
}
