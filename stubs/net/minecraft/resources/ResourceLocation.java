// Stand-in for the game's ResourceLocation: a namespaced id such as phax_sirens:test_beep.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
