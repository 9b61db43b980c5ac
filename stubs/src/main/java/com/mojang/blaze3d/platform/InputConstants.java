// Part of the stand-in for Minecraft/NeoForge: key codes, and which keys are held down in each window.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    private static final Map<Long, Set<Integer>> HELD = new HashMap<>();

    /** Whether the key is held down in the window now, whatever the key mappings say. */
    public static boolean isKeyDown(long window, int key) {
        return HELD.getOrDefault(window, Set.of()).contains(key);
    }

    /** The keyboard's report: a key went down or up in the window. */
    public static void keyHeld(long window, int key, boolean down) {
        Set<Integer> held = HELD.computeIfAbsent(window, w -> new HashSet<>());
        if (down)
            held.add(key);
        else
            held.remove(key);
    }

    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }
}
