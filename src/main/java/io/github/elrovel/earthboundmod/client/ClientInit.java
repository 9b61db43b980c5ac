/*
 * Client-only setup, run with the client setup event. It registers the mod's client listeners on
 * the NeoForge event bus and binds the PK fire and PK freeze entity types to their renderers.
 */
package io.github.elrovel.earthboundmod.client;

import io.github.elrovel.earthboundmod.client.renderer.PKFireRenderer;
import io.github.elrovel.earthboundmod.client.renderer.PKFreezeRenderer;
import io.github.elrovel.earthboundmod.client.screens.EarthBoundHPOverlay;
import io.github.elrovel.earthboundmod.effects.MushroomConfusionHandler;
import io.github.elrovel.earthboundmod.init.EarthboundEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

@OnlyIn(Dist.CLIENT)
public class ClientInit {
    public static void onClientSetup(FMLClientSetupEvent event) {
        // クライアント専用の処理をここに書く
        NeoForge.EVENT_BUS.register(new ClientTickHandler());
        NeoForge.EVENT_BUS.register(EarthBoundHPOverlay.class);

        NeoForge.EVENT_BUS.register(new MushroomConfusionHandler());
        NeoForge.EVENT_BUS.register(ClientInputHandler.class);
        NeoForge.EVENT_BUS.register(CameraShakeHandler.class);

        // Each renderer factory is called with the renderer context when the renderer for that
        // entity type is built.
        EntityRenderers.register(EarthboundEntities.PK_FIRE, PKFireRenderer::new);
        EntityRenderers.register(EarthboundEntities.PK_FREEZE, PKFreezeRenderer::new);
    }

}
