// Part of the stand-in for Minecraft/NeoForge: renders a frame: the GUI layers with their events, the open screen, the camera, the entities; recorded as lines.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Between its Pre and Post events, a GUI layer records only its pose origin and depth here,
 * drawing none of the game's HUD for that layer.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Throws here, while the game's method returns the position-texture shader.
     */
    public static Object getPositionTexShader() { throw new UnsupportedOperationException("stand-in"); }

    /** Renders one frame and returns what it drew. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> render(float partialTick, boolean renderLevel) {
        List<String> lines = new ArrayList<>();
        ViewportEvent.ComputeCameraAngles camera = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(
                minecraft.player == null ? 0 : minecraft.player.getYRot(), minecraft.player == null ? 0 : minecraft.player.getXRot()));
        lines.add(String.format(Locale.ROOT, "camera yaw %.3f pitch %.3f", camera.getYaw(), camera.getPitch()));
        if (renderLevel && minecraft.level != null) {
            for (Entity entity : minecraft.level.entitiesForRendering()) {
                EntityRendererProvider<?> provider = EntityRenderers.getProvider(entity.getType());
                if (provider == null)
                    continue;
                EntityRenderer renderer = renderers.computeIfAbsent(entity.getType(), t -> provider.create(new EntityRendererProvider.Context()));
                MultiBufferSource buffer = line -> lines.add("entity " + entity.getType() + " " + entity.position() + ": " + line);
                // Each entity gets a fresh pose and one fixed light value, where the game passes a
                // camera-relative pose and the light at the entity.
                renderer.render(entity, entity.getYRot(), partialTick, new PoseStack(), buffer, 0xF000F0);
            }
        }
        GuiGraphics graphics = new GuiGraphics(minecraft.getWindow().getGuiScaledWidth(), minecraft.getWindow().getGuiScaledHeight(), lines);
        for (ResourceLocation layer : VanillaGuiLayers.ORDER) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled())
                continue;
            float[] origin = graphics.pose().apply(0, 0);
            lines.add(String.format(Locale.ROOT, "layer %s offset (%.1f,%.1f) depth %d", layer, origin[0], origin[1], graphics.pose().depth()));
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
        }
        if (minecraft.screen != null)
            minecraft.screen.render(graphics, (int) minecraft.mouseHandler.xpos(), (int) minecraft.mouseHandler.ypos(), partialTick);
        return lines;
    }
}
