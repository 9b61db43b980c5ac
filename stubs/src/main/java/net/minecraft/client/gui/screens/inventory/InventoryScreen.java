// Part of the stand-in for Minecraft/NeoForge: the player's inventory screen; renderLabels draws its labels after the background.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Only the two labels are drawn, offset to the 176x166 panel, while the game's screen also draws
 * its texture, slots, items and the player model.
 */
public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) {
        super(Component.translatable("container.crafting"));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate((width - 176) / 2, (height - 166) / 2, 0);
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 97, 8, 0x404040, false);
        graphics.drawString(font, Component.translatable("container.inventory"), 8, 72, 0x404040, false);
    }

    @Override public boolean isPauseScreen() { return false; }
}
