// Part of the stand-in for Minecraft/NeoForge: a byte buffer written on one side and read on the other.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /** A buffer to write. */
    public FriendlyByteBuf() {
        // Reads fail on a buffer made this way, since it has no reader; the game's buffer reads
        // back its own writes.
        this.in = null;
    }

    /** A buffer that reads the given bytes. */
    public FriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int v) { return io(() -> { out.writeInt(v); return this; }); }
    public int readInt() { return io(in::readInt); }
    public FriendlyByteBuf writeFloat(float v) { return io(() -> { out.writeFloat(v); return this; }); }
    public float readFloat() { return io(in::readFloat); }
    /**
     * The length prefix is two bytes, not the game's VarInt.
     */
    public FriendlyByteBuf writeUtf(String s) { return io(() -> { out.writeUTF(s); return this; }); }
    public String readUtf() { return io(in::readUTF); }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
        return this;
    }

    /**
     * No five-byte cap here; the game's reader throws once a VarInt runs longer.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = io(in::readUnsignedByte);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
    }

    public FriendlyByteBuf writeUUID(UUID id) {
        return io(() -> { out.writeLong(id.getMostSignificantBits()); out.writeLong(id.getLeastSignificantBits()); return this; });
    }

    public UUID readUUID() { return io(() -> new UUID(in.readLong(), in.readLong())); }

    /** A null tag is written as the end tag and read back as null. */
    public FriendlyByteBuf writeNbt(Tag tag) {
        return io(() -> {
            out.writeByte(tag == null ? 0 : tag.getId());
            if (tag != null)
                tag.write(out);
            return this;
        });
    }

    public CompoundTag readNbt() {
        return io(() -> {
            byte id = in.readByte();
            return id == 0 ? null : (CompoundTag) Tag.read(id, in);
        });
    }
}
