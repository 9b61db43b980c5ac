/*
 * Handles key input while no screen is open. It opens the PSI menu when that key is held and the
 * player has PSI available, and opens the quick wheel when the quick key is held.
 */
package io.github.elrovel.earthboundmod.client;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.InputEvent;

public class ClientInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) return; // GUI開いてたら無視

        if (EarthboundKeyMappings.PSI_MENU_KEY.isDown() && PsiMenuScreen.hasAvailablePsi(mc.player)) {
            System.out.println("[DEBUG] Rキーが押されました → PSIメニュー表示");
            mc.setScreen(new PsiMenuScreen());
        }

        // This is not an else branch, so if both keys are down in one event the quick wheel
        // replaces the menu just set.
        if (EarthboundKeyMappings.PSI_QUICK_KEY.isDown()) {
            System.out.println("[DEBUG] Gキーが押されました → クイックメニュー表示");
            mc.setScreen(new PsiQuickWheelScreen());
        }
    }
}
