// Stand-in for the game's own side: it loads a mod as Forge does, joins a player and draws block entities.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    private static final Set<Class<?>> LOADED = new HashSet<>();
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> RENDERERS = new HashMap<>();

    private Game() {
    }

    /**
     * Loads a mod class once, as Forge does: a new mod bus, the mod's constructor, its lang file, the registration
     * of blocks, items, sound events, block entity types and creative tabs, then common setup, then client setup.
     */
    public static synchronized void load(Class<?> modClass) throws Exception {
        if (!LOADED.add(modClass)) return;
        String modid = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.begin(modBus);
        modClass.getDeclaredConstructor().newInstance();
        try (InputStream lang = modClass.getResourceAsStream("/assets/" + modid + "/lang/en_us.json")) {
            if (lang != null) {
                MutableComponent.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        List<Registry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS,
                ForgeRegistries.BLOCK_ENTITY_TYPES, BuiltInRegistries.CREATIVE_MODE_TAB);
        for (Registry<?> registry : order) modBus.post(new RegisterEvent(registry));
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runWork();
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        RENDERERS.putAll(renderers.blockEntityRenderers);
    }

    /** A player at x, y, z in the server level, playing on this client with the client level. */
    public static ServerPlayer join(ServerLevel server, Level client, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, x, y, z, client);
        Minecraft.m_91087_().player = player;
        return player;
    }

    /** Draws one frame of the client level's block entities that have a renderer; returns how many were drawn. */
    @SuppressWarnings("unchecked")
    public static int renderBlockEntities(Level client) {
        int drawn = 0;
        for (BlockEntity be : client.blockEntities()) {
            BlockEntityRendererProvider<BlockEntity> provider = (BlockEntityRendererProvider<BlockEntity>) RENDERERS.get(be.type);
            if (provider == null) continue;
            BlockEntityRenderer<BlockEntity> renderer = provider.create(new BlockEntityRendererProvider.Context());
            renderer.m_6922_(be, 0.0F, new PoseStack(), new net.minecraft.client.renderer.MultiBufferSource() { }, 0xF000F0, 0);
            drawn++;
        }
        return drawn;
    }
}
