// Part of the stand-in for Minecraft/NeoForge: a stack of 2D translate-and-scale transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Each pose keeps only a 2D offset and scale, and z arguments are ignored, unlike the game's
 * PoseStack, which keeps full 3D matrices.
 */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {0, 0, 1, 1});
    }

    public void pushPose() { stack.push(stack.peek().clone()); }

    public void popPose() {
        if (stack.size() == 1)
            throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        float[] p = stack.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) {
        float[] p = stack.peek();
        p[2] *= x;
        p[3] *= y;
    }

    public int depth() { return stack.size(); }

    /** Where the point lands after the current transform. */
    public float[] apply(float x, float y) {
        float[] p = stack.peek();
        return new float[] {p[0] + x * p[2], p[1] + y * p[3]};
    }
}
