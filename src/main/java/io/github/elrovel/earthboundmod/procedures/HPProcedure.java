/*
 * Returns the hundreds digit of the player's DisplayedHP as text, or an empty string below 100;
 * 253 gives "2" and 99 gives "".
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.text.DecimalFormat;

import net.minecraft.world.entity.Entity;

public class HPProcedure {
	public static String execute(Entity entity) {
		if (0 < Math.floor(((entity.getData(EarthboundModVariables.PLAYER_VARIABLES)).DisplayedHP / 100))) {
			return ("" + new DecimalFormat("#").format(Math.floor(((entity.getData(EarthboundModVariables.PLAYER_VARIABLES)).DisplayedHP / 100))));
		} else {
			return "";
		}
	}
}
