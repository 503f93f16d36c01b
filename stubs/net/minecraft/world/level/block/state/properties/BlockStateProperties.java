// Stand-in for the game's BlockStateProperties: the properties that many blocks share.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
}
