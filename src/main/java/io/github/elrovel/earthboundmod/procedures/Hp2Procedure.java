/*
 * Returns the tens digit of DisplayedHP as text once DisplayedHP reaches 10, otherwise an empty
 * string; 253 gives "5", 105 gives "0" and 9 gives "".
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.text.DecimalFormat;

import net.minecraft.world.entity.Entity;

public class Hp2Procedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		if (0 < Math.floor(((entity.getData(EarthboundModVariables.PLAYER_VARIABLES)).DisplayedHP / 10))) {
			return ("" + new DecimalFormat("#").format(Math.floor((((entity.getData(EarthboundModVariables.PLAYER_VARIABLES)).DisplayedHP % 100) / 10))));
		} else {
			return "";
		}
	}
}
