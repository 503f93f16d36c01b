// Stand-in for the game's ServerGamePacketListenerImpl: a player's connection; keeps what was sent and applies it on the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    private final Level client;

    public ServerGamePacketListenerImpl(Level client) {
        this.client = client;
    }

    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
        if (client != null) packet.applyOnClient(client);
    }
}
