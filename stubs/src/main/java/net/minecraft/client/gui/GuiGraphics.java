// Part of the stand-in for Minecraft/NeoForge: the GUI drawing calls, recorded as lines of text instead of drawn.
package net.minecraft.client.gui;

import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * Draw calls only record text, and setColor is ignored here, while the game's setColor tints every
 * later draw until the color is set back.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;
    private final List<String> lines;

    public GuiGraphics(int width, int height, List<String> lines) {
        this.width = width;
        this.height = height;
        this.lines = lines;
    }

    public PoseStack pose() { return pose; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public List<String> lines() { return lines; }

    private String at(float x, float y) {
        float[] p = pose.apply(x, y);
        return String.format(Locale.ROOT, "(%.1f,%.1f)", p[0], p[1]);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        lines.add("text \"" + text + "\" " + at(x, y) + String.format(" #%06X", color & 0xFFFFFF));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + at(x1, y1) + "-" + at(x2, y2) + String.format(" #%08X", color));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean present = GuiGraphics.class.getClassLoader().getResource(path) != null;
        lines.add("blit " + texture + " " + at(x, y) + " " + width + "x" + height + (present ? "" : " MISSING"));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) { lines.add("scissor " + at(x1, y1) + "-" + at(x2, y2)); }
    public void disableScissor() { lines.add("scissor off"); }
    public void setColor(float r, float g, float b, float a) { }

    public void renderTooltip(Font font, List<FormattedCharSequence> tooltip, int x, int y) {
        for (FormattedCharSequence line : tooltip)
            lines.add("tooltip \"" + line.text() + "\" " + at(x, y));
    }
}
