/*
 * Adds a swaying offset to the camera pitch, plus a much smaller yaw offset, each time camera
 * angles are computed while the local player sprints in midair. The phase resets to zero as soon
 * as that condition stops holding.
 */
package io.github.elrovel.earthboundmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

public class CameraShakeHandler {
    private static float shakeTick = 0;

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && player.isSprinting() && !player.onGround()) {
            shakeTick += 0.05f;

            // 振動の強さ
            float intensity = 2.0f;

            // The phase grows by 0.05 per camera-angle event, so one full swing of up to ±2 pitch
            // takes about 126 events. Yaw gets 1/20 of the pitch offset.
            float shake = (float)Math.sin(shakeTick) * intensity;
            event.setPitch(event.getPitch() + shake);
            event.setYaw(event.getYaw() + shake * 0.05f);
        } else {
            shakeTick = 0;
        }
    }
}
