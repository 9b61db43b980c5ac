// Part of the stand-in for Minecraft/NeoForge: input events; Key is posted for a key press that no screen took.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;

        public Key(int key) {
            this.key = key;
        }

        public int getKey() { return key; }
    }
}
