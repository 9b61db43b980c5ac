/*
 * Registers canUsePsi, a boolean game rule in the player category that defaults to true, when this
 * class is initialised. register() only forces that initialisation.
 */
package io.github.elrovel.earthboundmod.init;

import net.minecraft.world.level.GameRules;

public class EarthboundGameRules {

    public static final GameRules.Key<GameRules.BooleanValue> CAN_USE_PSI =
            GameRules.register("canUsePsi", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));

    public static void register() {
        // GameRule はここでアクセスしておくだけで登録される
    }
}
