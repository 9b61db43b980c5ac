// Part of the stand-in for Minecraft/NeoForge: key presses: the key is held in the window, the bound key mappings go down, and the key goes to the open screen or to InputEvent.Key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        boolean down = action != GLFW.GLFW_RELEASE;
        InputConstants.keyHeld(window, key, down);
        for (KeyMapping mapping : minecraft.options.keyMappings)
            if (mapping.getKey().getValue() == key)
                mapping.setDown(down);
        if (!down)
            return;
        if (minecraft.screen != null)
            minecraft.screen.keyPressed(key, scanCode, modifiers);
        else
            NeoForge.EVENT_BUS.post(new InputEvent.Key(key));
    }
}
