// Stand-in for the game's MultiBufferSource, the renderer's vertex buffers; the stand-in has no renderer.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
