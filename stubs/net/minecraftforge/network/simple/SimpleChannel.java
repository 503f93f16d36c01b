// Stand-in for Forge's SimpleChannel: messages by index, encoded to bytes on the client and decoded and handled on the server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    /** The versions are compared when a client connects, which the stand-in leaves out. */
    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        if (byIndex.putIfAbsent(index, message) != null) throw new IllegalStateException("Index " + index + " is taken on " + name);
        byType.put(type, message);
    }

    /** Sends from the client; the server, for the client's player, decodes and handles it. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> type = (Message<M>) byType.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf bytes = new FriendlyByteBuf(Unpooled.buffer());
        bytes.writeInt(type.index());
        type.encoder().accept(message, bytes);
        receive(byIndex.get(bytes.readInt()), bytes, new NetworkEvent.Context(Minecraft.m_91087_().player));
    }

    private <M> void receive(Message<M> type, FriendlyByteBuf bytes, NetworkEvent.Context context) {
        type.handler().accept(type.decoder().apply(bytes), () -> context);
    }
}
