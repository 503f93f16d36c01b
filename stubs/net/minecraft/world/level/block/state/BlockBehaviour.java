// Stand-in for the game's BlockBehaviour and its Properties: what every block of a kind shares.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/**
 * Unlike the game, Properties only stores hardness, resistance, tool need, sound and map colour
 * here; nothing reads them back, so only light affects anything.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        private MapColor mapColor;
        private float hardness;
        private float resistance;
        private boolean requiresCorrectTool;
        private SoundType soundType;
        private ToIntFunction<BlockState> light = state -> 0;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_284180_(MapColor colour) { mapColor = colour; return this; }
        public Properties m_60913_(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public Properties m_60999_() { requiresCorrectTool = true; return this; }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }

        public int lightOf(BlockState state) {
            return light.applyAsInt(state);
        }
    }
}
