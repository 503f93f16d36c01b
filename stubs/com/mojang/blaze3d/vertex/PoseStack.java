// Stand-in for the game's PoseStack, the renderer's stack of transforms; the stand-in has no renderer.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
