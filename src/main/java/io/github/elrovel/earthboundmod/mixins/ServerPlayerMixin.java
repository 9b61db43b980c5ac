/*
 * Suppresses one damage-taken statistic award per marker: a mixin at the head of
 * ServerPlayer.awardStat checks the player's persistent data for a true EarthboundDeath boolean,
 * removes it and cancels the award.
 */
package io.github.elrovel.earthboundmod.mixins;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

	private static final String EARTHBOUND_DEATH_KEY = "EarthboundDeath";

	@Inject(method = "awardStat", at = @At("HEAD"), cancellable = true)
	private void onAwardStat(Stat<?> stat, int amount, CallbackInfo ci) {
		if (stat.getValue().equals(Stats.DAMAGE_TAKEN)) {
			ServerPlayer player = (ServerPlayer) (Object) this;
			CompoundTag data = player.getPersistentData();
			// The marker is consumed here, so only the first damage-taken award after it is set is
			// skipped and later ones count normally.
			if (data.contains(EARTHBOUND_DEATH_KEY) && data.getBoolean(EARTHBOUND_DEATH_KEY)) {
				data.remove(EARTHBOUND_DEATH_KEY);
				ci.cancel();
			}
		}
	}
}
