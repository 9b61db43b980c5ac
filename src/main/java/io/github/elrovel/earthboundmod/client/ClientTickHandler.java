/*
 * Advances the HP overlay's frame state once after every client tick; it is registered on the bus
 * as an instance.
 */
package io.github.elrovel.earthboundmod.client;

import io.github.elrovel.earthboundmod.client.screens.EarthBoundHPOverlay;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ClientTickHandler {
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        EarthBoundHPOverlay.updateHpFrame();
    }
}
