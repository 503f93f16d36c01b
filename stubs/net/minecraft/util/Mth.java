// Stand-in for the game's Mth: the maths helpers that the mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }
}
