/*
 * Returns the ones digit of DisplayedHP as text, always shown, or empty for a null entity; 253
 * gives "3" and 7 gives "7".
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.text.DecimalFormat;

import net.minecraft.world.entity.Entity;

public class Hp3Procedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		return ("" + (new DecimalFormat("#")).format(Math.floor((((entity.getData(EarthboundModVariables.PLAYER_VARIABLES)).DisplayedHP % 10)))));
	}
}
