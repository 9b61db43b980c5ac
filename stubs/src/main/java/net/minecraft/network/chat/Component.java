// Part of the stand-in for Minecraft/NeoForge: chat text, literal or translatable.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The text as shown, translated through the language files. */
    String getString();

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }
}
