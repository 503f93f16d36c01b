// Stand-in for the game's BuiltInRegistries: the sound and creative tab registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> f_256894_ = Registry.create("sound_event");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);
}
