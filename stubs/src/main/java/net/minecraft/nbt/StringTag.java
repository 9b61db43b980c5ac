// Part of the stand-in for Minecraft/NeoForge: a string tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override public byte getId() { return 8; }
    @Override public String getAsString() { return value; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    /**
     * Adds quotes but no escaping, unlike the game's SNBT.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
