/*
 * Draws a one-line label on the player inventory screen after the screen's own labels. The label
 * shows how many experience points remain until the next level, worded by the client's language
 * setting.
 */
package io.github.elrovel.earthboundmod.mixins;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryScreen.class)
public class InventoryScreenMixin {
	@Inject(method = "renderLabels", at = @At("TAIL"))
	private void injectXpOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY, CallbackInfo callbackInfo) {
		Minecraft mc = Minecraft.getInstance();
		LocalPlayer player = mc.player;
		if (player == null) {
			return;
		}

		int xpNeeded = player.getXpNeededForNextLevel();
		// experienceProgress is the 0 to 1 fraction of the current level. With 37 needed at 0.5,
		// 18.5 rounds to 19 earned, leaving 18.
		int currentProgress = Math.round(player.experienceProgress * xpNeeded);
		int xpToNext = xpNeeded - currentProgress;

		String lang = mc.options.languageCode;
		String text;

		// The language code is matched by prefix, so any Japanese or English locale selects that
		// wording; every other language gets the last text.
		if (lang.startsWith("ja")) {
			text = "次のレベルまであと " + xpToNext + " XP";
		} else if (lang.startsWith("en")) {
			text = "Next Lv: " + xpToNext + " XP";
		} else {
			text = "Next Level: " + xpToNext + " XP";
		}

		int x = 10;
		int y = -10;

		guiGraphics.drawString(mc.font, Component.literal(text), x, y, 0xFFFFFF, true);
	}
}
