// Stand-in for the game's ResourceKey: the typed id of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
