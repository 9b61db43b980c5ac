// Part of the stand-in for Minecraft/NeoForge: a named key binding with its down state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Key key;
    private boolean isDown;

    public KeyMapping(String name, int defaultKey, String category) {
        this.key = new InputConstants.Key(defaultKey);
    }

    public InputConstants.Key getKey() { return key; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { this.isDown = down; }
}
