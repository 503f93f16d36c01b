// Stand-in for the game's CompoundTag: named numbers, as block entities save them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Holds only numbers; the game's tag also holds strings, lists and nested tags.
     */
    private final Map<String, Number> tags = new LinkedHashMap<>();

    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128350_(String key, float value) { tags.put(key, value); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public int m_128451_(String key) {
        Number n = tags.get(key);
        return n == null ? 0 : n.intValue();
    }

    public float m_128457_(String key) {
        Number n = tags.get(key);
        return n == null ? 0.0F : n.floatValue();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
