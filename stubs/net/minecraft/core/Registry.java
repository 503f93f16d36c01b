// Stand-in for the game's Registry: values by id, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The game's Registry is an interface; this stub is a plain class that can be built directly and
 * never freezes.
 */
public class Registry<T> {
    public final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public static <T> Registry<T> create(String name) {
        return new Registry<>(new ResourceKey<>(new ResourceLocation("minecraft", name)));
    }

    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration: " + id);
    }

    public Map<ResourceLocation, T> entries() {
        return Collections.unmodifiableMap(byId);
    }

    /** The id of a registered value, or null. */
    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> e : byId.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }
}
