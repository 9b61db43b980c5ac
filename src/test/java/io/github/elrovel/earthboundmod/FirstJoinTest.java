/*
 * Checks what a player's first login sets up on the server, and that those values reach the
 * client's own copy of the player variables.
 */
package io.github.elrovel.earthboundmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;

class FirstJoinTest {
    @Test
    void firstJoinSetsUpHpPpLevelAndSyncsTheClient() {
        ServerPlayer player = TestHost.join("Newcomer");
        var vars = TestHost.vars(player);
        // Health is capped at 6 on both max and current, while the mod's own values start at 30 HP
        // and 10 PP.
        assertEquals(6.0F, player.getMaxHealth());
        assertEquals(6.0F, player.getHealth());
        assertEquals(30.0, vars.TargetHP);
        assertEquals(30.0, vars.DisplayedHP);
        assertEquals(10, vars.MaxPP);
        assertEquals(10.0, vars.TargetPP);
        assertEquals(1, player.experienceLevel);
        // Natural regeneration is switched off in the player's level.
        assertFalse(player.serverLevel().getGameRules().getBoolean(GameRules.RULE_NATURAL_REGENERATION));

        var client = Minecraft.getInstance().player;
        // The client player and its attachment are distinct objects, so the matching values show
        // that a sync took place and that the two sides do not share state.
        assertNotSame(player, client);
        var clientVars = TestHost.vars(client);
        assertNotSame(vars, clientVars);
        assertEquals(30.0, clientVars.TargetHP);
        assertEquals(10.0, clientVars.TargetPP);
        assertTrue(clientVars.hasInitializedHP);
    }
}
