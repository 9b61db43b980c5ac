// Part of the stand-in for Minecraft/NeoForge: the byte, int, float and double tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public Number getAsNumber() { return value; }
    @Override public byte getId() { return id; }
    /**
     * Prints the bare number; the game's SNBT adds suffixes such as 1b, 2.5f or 3.0d.
     */
    @Override public String getAsString() { return value.toString(); }
    @Override public Tag copy() { return this; }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 3 -> out.writeInt(value.intValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public String toString() { return getAsString(); }
}
