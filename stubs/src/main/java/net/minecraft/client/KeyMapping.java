// Part of the stand-in for Minecraft/NeoForge: a named key binding with its down state.
package net.minecraft.client;

public class KeyMapping {
    private final int defaultKey;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.defaultKey = defaultKey;
    }

    public int getKey() { return defaultKey; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { this.isDown = down; }
}
