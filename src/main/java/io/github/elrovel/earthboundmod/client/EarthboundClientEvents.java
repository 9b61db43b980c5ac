/*
 * Client-side hooks that keep the HP overlay animating and open the PSI menu. Each client tick
 * advances the overlay frame and, while no screen is open, opens PsiMenuScreen when the PSI key
 * goes from up to down. Key input events can open it too. Both paths require
 * PsiMenuScreen.hasAvailablePsi, and the tick path keeps psiKeyWasDown across ticks.
 */
package io.github.elrovel.earthboundmod.client;

import io.github.elrovel.earthboundmod.client.renderer.PKFireRenderer;
import io.github.elrovel.earthboundmod.client.renderer.PKFreezeRenderer;
import io.github.elrovel.earthboundmod.client.screens.EarthBoundHPOverlay;
import io.github.elrovel.earthboundmod.init.EarthboundEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

@EventBusSubscriber(modid = "earthboundmod", value = Dist.CLIENT)
public class EarthboundClientEvents {
    /**
     * Key state from the last tick with no screen open; it is not updated while a screen is shown,
     * so its value carries over until the screen closes.
     */
    private static boolean psiKeyWasDown = false;

    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the renderer registration so it runs on the main thread.
        event.enqueueWork(() -> {
            EntityRenderers.register(EarthboundEntities.PK_FIRE, PKFireRenderer::new);
            EntityRenderers.register(EarthboundEntities.PK_FREEZE, PKFreezeRenderer::new);
        });
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || mc.level == null) {
            return;
        }

        // Update HP overlay frame counter
        EarthBoundHPOverlay.updateHpFrame();

        // Only check for key press when not in a screen
        if (mc.screen == null) {
            boolean psiKeyDown = EarthboundKeyMappings.PSI_MENU_KEY.isDown();
            // Opening only on the rising edge means holding the key opens the menu once, not on
            // every tick.
            if (psiKeyDown && !psiKeyWasDown) {
                // Only open menu if player has at least one PSI
                Player player = mc.player;
                if (PsiMenuScreen.hasAvailablePsi(player)) {
                    mc.setScreen(new PsiMenuScreen());
                }
            }
            psiKeyWasDown = psiKeyDown;
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Also open menu on key press event
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.screen != null) {
            return;
        }
        // This path does no edge check, but once a screen is set the null-screen test above stops
        // a second open; hasAvailablePsi returns false for a null player.
        if (EarthboundKeyMappings.PSI_MENU_KEY.isDown() && PsiMenuScreen.hasAvailablePsi(mc.player)) {
            mc.setScreen(new PsiMenuScreen());
        }
    }
}
