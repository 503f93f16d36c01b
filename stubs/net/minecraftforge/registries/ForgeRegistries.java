// Stand-in for Forge's ForgeRegistries: the registries that mods fill.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * These fields are plain Registry objects, whereas Forge exposes IForgeRegistry wrappers.
 */
public class ForgeRegistries {
    public static final Registry<Block> BLOCKS = Registry.create("block");
    public static final Registry<Item> ITEMS = Registry.create("item");
    public static final Registry<SoundEvent> SOUND_EVENTS = BuiltInRegistries.f_256894_;
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = Registry.create("block_entity_type");
}
