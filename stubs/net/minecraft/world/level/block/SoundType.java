// Stand-in for the game's SoundType: the sounds of breaking and stepping on a block.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56743_ = new SoundType();
}
