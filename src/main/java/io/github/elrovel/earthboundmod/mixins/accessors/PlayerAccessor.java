/*
 * Mixin accessor that gives read and write access to the Player fields experienceLevel,
 * totalExperience and experienceProgress. It is used by casting a Player to this interface.
 */
package io.github.elrovel.earthboundmod.mixins.accessors;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Player.class)
public interface PlayerAccessor {
	@Accessor("experienceLevel")
	void setExperienceLevel(int value);

	@Accessor("experienceLevel")
	int getExperienceLevel();

	@Accessor("totalExperience")
	void setTotalExperience(int value);

	@Accessor("totalExperience")
	int getTotalExperience();

	@Accessor("experienceProgress")
	void setExperienceProgress(float value);

	@Accessor("experienceProgress")
	float getExperienceProgress();
}
