// Stand-in for the game's Packet: a message from the server to a client.
package net.minecraft.network.protocol;

import net.minecraft.world.level.Level;

public interface Packet<T> {
    /** What the client does on receiving it, in its level. */
    default void applyOnClient(Level client) {
    }
}
