/*
 * Renders the fire projectile as the item stack the entity reports, using the item renderer in
 * ground display context. It then calls the base renderer so that its default drawing, such as a
 * name tag, still happens.
 */
package io.github.elrovel.earthboundmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.elrovel.earthboundmod.entity.PKFireEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the projectile as its item, from getRenderStack().
 */
public class PKFireRenderer extends EntityRenderer<PKFireEntity> {
    /**
     * Taken from the provider context once at construction and reused on every frame.
     */
    private final ItemRenderer itemRenderer;

    public PKFireRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(PKFireEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The push and pop bracket the item draw, so any transform the item renderer applies does
        // not leak into the base render call that follows.
        poseStack.pushPose();
        // The entity id is passed as the seed, so one entity draws the same way from frame to
        // frame.
        itemRenderer.renderStatic(entity.getRenderStack(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY,
                poseStack, buffer, entity.level(), entity.getId());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(PKFireEntity entity) {
        // Returns the block atlas because the visible geometry comes from the item model and not
        // from an entity texture.
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
