/*
 * Returns the entity's display name as plain text, or empty for null.
 */
package io.github.elrovel.earthboundmod.procedures;

import net.minecraft.world.entity.Entity;

public class PLAYERNAMEProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		return entity.getDisplayName().getString();
	}
}
