// Stand-in for the game's FriendlyByteBuf: the bytes of a network message, in a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf bytes;

    public FriendlyByteBuf(ByteBuf bytes) {
        this.bytes = bytes;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Writes three ints, twelve bytes; the game packs the position into one long of eight
        // bytes.
        bytes.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
        return this;
    }

    public BlockPos m_130135_() {
        return new BlockPos(bytes.readInt(), bytes.readInt(), bytes.readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean value) { bytes.writeBoolean(value); return this; }
    public FriendlyByteBuf writeInt(int value) { bytes.writeInt(value); return this; }
    public FriendlyByteBuf writeFloat(float value) { bytes.writeFloat(value); return this; }
    public boolean readBoolean() { return bytes.readBoolean(); }
    public int readInt() { return bytes.readInt(); }
    public float readFloat() { return bytes.readFloat(); }
}
