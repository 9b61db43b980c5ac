// Part of the stand-in for Minecraft/NeoForge: a named-binary-tag value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;

    byte getId();

    String getAsString();

    Tag copy();

    void write(DataOutput out) throws IOException;

    /** Reads one payload of the given type id, as written by {@link #write}. */
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new NumericTag(id, in.readByte());
            case 3 -> new NumericTag(id, in.readInt());
            case 5 -> new NumericTag(id, in.readFloat());
            case 6 -> new NumericTag(id, in.readDouble());
            case 8 -> StringTag.valueOf(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
