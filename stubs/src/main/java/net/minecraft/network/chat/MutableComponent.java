// Part of the stand-in for Minecraft/NeoForge: a component with its contents and arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }

    @Override
    public String getString() {
        if (literal != null)
            return literal;
        String format = Language.getInstance().getOrDefault(key);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            // Uses Java's full format syntax; the game accepts only %s, %n$s and %%.
            return String.format(Locale.ROOT, format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override public String toString() { return getString(); }
}
