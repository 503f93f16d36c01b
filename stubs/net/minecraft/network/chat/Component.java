// Stand-in for the game's Component: text shown to a player, literal or read from the loaded mods' lang files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }
}
