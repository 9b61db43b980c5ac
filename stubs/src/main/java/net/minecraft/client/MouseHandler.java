// Part of the stand-in for Minecraft/NeoForge: the cursor position and clicks, which go to the open screen.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    public void onMove(long window, double x, double y) {
        xpos = x;
        ypos = y;
    }

    public void onPress(long window, int button, int action, int modifiers) {
        if (action == GLFW.GLFW_PRESS && minecraft.screen != null)
            minecraft.screen.mouseClicked(xpos, ypos, button);
    }
}
