// Stand-in for the game's ServerPlayer: a player in a server level, with the connection to its client.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    public final ServerGamePacketListenerImpl f_8906_;

    /** Joins the level at x, y, z; what is sent to it is applied to the client level, when there is one. */
    public ServerPlayer(ServerLevel level, double x, double y, double z, Level client) {
        super(x, y, z);
        this.level = level;
        this.f_8906_ = new ServerGamePacketListenerImpl(client);
        level.players.add(this);
    }

    public ServerLevel m_284548_() {
        return level;
    }
}
