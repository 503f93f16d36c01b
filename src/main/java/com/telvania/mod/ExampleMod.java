/*
 * Registers a Forge mod's content: fourteen colored siren blocks, each with a matching block item,
 * plus one block entity type shared by all of them, three siren sounds, an icon item and a
 * creative tab. Everything goes through deferred registers, which the constructor attaches to the
 * mod event bus so their suppliers run during the registry events. Siren sounds are addressed by a
 * plain index, and getSirenSound and getLoopIntervalTicks map that same index to a sound and to a
 * repeat interval. Common setup then registers LoopSettingPacket on the NETWORK channel.
 */
package com.telvania.mod;

import com.mojang.logging.LogUtils;
import com.telvania.mod.client.render.SireneBlockEntityRenderer;
import com.telvania.mod.network.LoopSettingPacket;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * Forge loads this class through the annotation and calls the no-argument constructor once, so
 * every static field below is initialised before that constructor attaches the registers.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {

    /**
     * Every registry name and sound ResourceLocation here is placed in this namespace, so the red
     * siren is registered as "phax_sirens:sirene_red".
     */
    public static final String MODID = "phax_sirens";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Both acceptance checks compare a peer's version string with this value by equals, so a
     * client and a server with different strings refuse each other on this channel.
     */
    public static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals);

    /**
     * Each DeferredRegister only stores suppliers at this point; the objects are created when the
     * matching registry event fires, and calling get() on a RegistryObject before then throws.
     */
    public static final DeferredRegister<Block>   BLOCKS       = DeferredRegister.create(ForgeRegistries.BLOCKS,       MODID);
    public static final DeferredRegister<Item>    ITEMS        = DeferredRegister.create(ForgeRegistries.ITEMS,        MODID);
    public static final DeferredRegister<net.minecraft.world.item.CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(net.minecraft.core.registries.Registries.f_279569_, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    /**
     * One block entity type serves all fourteen siren blocks, and the type accepts only the blocks
     * passed to its builder, so a new color must also be added to that list.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    // ── Blocs ────────────────────────────────────────────────────────────────
    public static final RegistryObject<Block> SIRENE_RED = BLOCKS.register("sirene_red", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    /**
     * The item supplier can call SIRENE_RED.get() because Forge fires block registration before
     * item registration, so the block already exists when this lambda runs.
     */
    public static final RegistryObject<Item> SIRENE_RED_ITEM =
            ITEMS.register("sirene_red", () -> new BlockItem(SIRENE_RED.get(), new Item.Properties()));

    /**
     * Each color repeats the red definition with the same properties, and only the registry name
     * differs; the lambda returns 15 when the state's POWERED value is true and 0 otherwise.
     */
    public static final RegistryObject<Block> SIRENE_BLACK = BLOCKS.register("sirene_black", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_BLACK_ITEM =
            ITEMS.register("sirene_black", () -> new BlockItem(SIRENE_BLACK.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_BLUE = BLOCKS.register("sirene_blue", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_BLUE_ITEM =
            ITEMS.register("sirene_blue", () -> new BlockItem(SIRENE_BLUE.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_BROWN = BLOCKS.register("sirene_brown", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_BROWN_ITEM =
            ITEMS.register("sirene_brown", () -> new BlockItem(SIRENE_BROWN.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_CYAN = BLOCKS.register("sirene_cyan", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_CYAN_ITEM =
            ITEMS.register("sirene_cyan", () -> new BlockItem(SIRENE_CYAN.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_GREEN = BLOCKS.register("sirene_green", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_GREEN_ITEM =
            ITEMS.register("sirene_green", () -> new BlockItem(SIRENE_GREEN.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_LIGHT_BLUE = BLOCKS.register("sirene_light_blue", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_LIGHT_BLUE_ITEM =
            ITEMS.register("sirene_light_blue", () -> new BlockItem(SIRENE_LIGHT_BLUE.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_LIME = BLOCKS.register("sirene_lime", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_LIME_ITEM =
            ITEMS.register("sirene_lime", () -> new BlockItem(SIRENE_LIME.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_ORANGE = BLOCKS.register("sirene_orange", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_ORANGE_ITEM =
            ITEMS.register("sirene_orange", () -> new BlockItem(SIRENE_ORANGE.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_PINK = BLOCKS.register("sirene_pink", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_PINK_ITEM =
            ITEMS.register("sirene_pink", () -> new BlockItem(SIRENE_PINK.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_PURPLE = BLOCKS.register("sirene_purple", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_PURPLE_ITEM =
            ITEMS.register("sirene_purple", () -> new BlockItem(SIRENE_PURPLE.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_WHITE = BLOCKS.register("sirene_white", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_WHITE_ITEM =
            ITEMS.register("sirene_white", () -> new BlockItem(SIRENE_WHITE.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_YELLOW = BLOCKS.register("sirene_yellow", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    public static final RegistryObject<Item> SIRENE_YELLOW_ITEM =
            ITEMS.register("sirene_yellow", () -> new BlockItem(SIRENE_YELLOW.get(), new Item.Properties()));

    public static final RegistryObject<Block> SIRENE_MAGENTA = BLOCKS.register("sirene_magenta", () ->
            new BlocSireneTest(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60913_(3.0F, 6.0F)
                    .m_60999_().m_60918_(SoundType.f_56743_)
                    .m_60953_(p -> (p.m_61143_(BlocSireneTest.POWERED) ? 15 : 0))));
    /**
     * The icon item has no block; it is referenced only by the creative tab below as its icon
     * supplier.
     */
    public static final RegistryObject<Item> SIRENE_MAGENTA_ITEM =
            ITEMS.register("sirene_magenta", () -> new BlockItem(SIRENE_MAGENTA.get(), new Item.Properties()));

    // ── Item icône onglet ───────────────────────────────────────────────────
    public static final RegistryObject<Item> PHAX_SIRENS_ICON =
            ITEMS.register("phax_sirens_tab", () -> new Item(new Item.Properties()));

    // ── Block Entity ─────────────────────────────────────────────────────────
    public static final RegistryObject<BlockEntityType<SireneBlockEntity>> SIRENE_BLOCK_ENTITY
            = BLOCK_ENTITY_TYPES.register("sirene_block_entity",
                () -> BlockEntityType.Builder.m_155273_(SireneBlockEntity::new,
                        SIRENE_RED.get(), SIRENE_BLACK.get(), SIRENE_BLUE.get(), SIRENE_BROWN.get(),
                        SIRENE_CYAN.get(), SIRENE_GREEN.get(), SIRENE_LIGHT_BLUE.get(),
                        SIRENE_LIME.get(), SIRENE_ORANGE.get(), SIRENE_PINK.get(),
                        SIRENE_PURPLE.get(), SIRENE_WHITE.get(), SIRENE_YELLOW.get(),
                        SIRENE_MAGENTA.get()
                ).m_58966_(null));

    /**
     * Each sound's ResourceLocation matches its registry name, so "test_beep" becomes
     * "phax_sirens:test_beep".
     */
    public static final RegistryObject<SoundEvent> TEST_BEEP_SOUND =
            SOUND_EVENTS.register("test_beep", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "test_beep")));
    public static final RegistryObject<SoundEvent> ALARM_BANK_SOUND =
            SOUND_EVENTS.register("alarm_bank", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "alarm_bank")));
    public static final RegistryObject<SoundEvent> FACILITY_LOOP_SOUND =
            SOUND_EVENTS.register("facility_loop", () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "facility_loop")));
    /**
     * List position is the sound index used elsewhere: 0 is test_beep, 1 is alarm_bank, 2 is
     * facility_loop. Reordering it changes which sound a stored index plays, and it also breaks
     * the pairing with getLoopIntervalTicks, which is keyed on the same numbers.
     */
    public static final List<RegistryObject<SoundEvent>> SIREN_SOUNDS = List.of(TEST_BEEP_SOUND, ALARM_BANK_SOUND, FACILITY_LOOP_SOUND);

    /**
     * Resolves the RegistryObject at call time, so it must only be called after sound registration
     * has run.
     */
    public static SoundEvent getSirenSound(int index) {
        // Out-of-range indices fall back to alarm_bank instead of throwing, so -1 or 3 both return
        // the alarm_bank sound.
        if (index < 0 || index >= SIREN_SOUNDS.size()) return ALARM_BANK_SOUND.get();
        return SIREN_SOUNDS.get(index).get();
    }

    /**
     * Returns a repeat interval in game ticks, at 20 ticks per second, for a sound index from
     * SIREN_SOUNDS.
     */
    public static int getLoopIntervalTicks(int soundIndex) {
        return switch (soundIndex) {
            // test_beep repeats every 15 ticks, which is 0.75 seconds.
            case 0 -> 15;
            // alarm_bank repeats every 160 ticks, which is 8 seconds.
            case 1 -> 160;
            // facility_loop repeats every 64 ticks, which is 3.2 seconds.
            case 2 -> 64;
            // Any other index, including negative ones, gets 80 ticks, which is 4 seconds.
            default -> 80;
        };
    }

    // ── Onglet créatif ───────────────────────────────────────────────────────
    public static final RegistryObject<net.minecraft.world.item.CreativeModeTab> PHAX_SIRENS_TAB =
        CREATIVE_TABS.register("phax_sirens_tab", () ->
            net.minecraft.world.item.CreativeModeTab.builder()
                .m_257941_(net.minecraft.network.chat.Component.m_237115_("itemGroup.phax_sirens.phax_sirens_tab"))
                .m_257737_(() -> PHAX_SIRENS_ICON.get().m_7968_())
                .m_257501_((params, output) -> {
                    // The order of these calls is the order the items appear in the tab, and the
                    // icon item is not added to the tab's contents.
                    output.m_246326_(SIRENE_RED_ITEM.get());
                    output.m_246326_(SIRENE_BLACK_ITEM.get());
                    output.m_246326_(SIRENE_BROWN_ITEM.get());
                    output.m_246326_(SIRENE_CYAN_ITEM.get());
                    output.m_246326_(SIRENE_GREEN_ITEM.get());
                    output.m_246326_(SIRENE_LIGHT_BLUE_ITEM.get());
                    output.m_246326_(SIRENE_LIME_ITEM.get());
                    output.m_246326_(SIRENE_ORANGE_ITEM.get());
                    output.m_246326_(SIRENE_PINK_ITEM.get());
                    output.m_246326_(SIRENE_PURPLE_ITEM.get());
                    output.m_246326_(SIRENE_WHITE_ITEM.get());
                    output.m_246326_(SIRENE_YELLOW_ITEM.get());
                    output.m_246326_(SIRENE_MAGENTA_ITEM.get());
                    // Blue is added last, so it shows after magenta even though it is declared
                    // third above.
                    output.m_246326_(SIRENE_BLUE_ITEM.get());
                })
                .m_257652_()
        );

    /**
     * The registers have to be attached here, before the registry events fire, or their suppliers
     * never run and every get() call fails.
     */
    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        // Registers this instance on the game event bus, separately from the mod bus used for
        // registration and setup events.
        MinecraftForge.EVENT_BUS.register(this);
        // Method references let the bus take the event type from each method's parameter, so
        // commonSetup receives only FMLCommonSetupEvent and registerRenderers receives only
        // RegisterRenderers.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerRenderers);
    }

    /**
     * Binds SireneBlockEntityRenderer to the shared block entity type, so all fourteen siren
     * blocks are drawn by the same renderer.
     */
    private void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(SIRENE_BLOCK_ENTITY.get(), SireneBlockEntityRenderer::new);
    }

    /**
     * Common setup can run in parallel across mods, so the channel registration is passed to
     * enqueueWork, which runs it later on the main thread.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        // The log line only confirms that this handler was reached.
        LOGGER.info("Phax Sirens - initialisation commune OK");
        // Enregistrement du packet de configuration de boucle
        event.enqueueWork(() -> NETWORK.registerMessage(
            0,
            LoopSettingPacket.class,
            LoopSettingPacket::encode,
            LoopSettingPacket::decode,
            LoopSettingPacket::handle
        ));
    }

}
