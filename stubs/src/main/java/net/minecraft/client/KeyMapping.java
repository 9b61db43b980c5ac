// Part of the stand-in for Minecraft/NeoForge: a named key binding with its down state.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public int getKey() { return defaultKey; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { this.isDown = down; }
}
