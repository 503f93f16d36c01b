// Stand-in for the game's InteractionResult: whether a right-click was used.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
