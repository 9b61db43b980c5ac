/*
 * Covers keeping the PSI variables in step across a player's lifecycle. saved() turns a player's
 * vars into NBT text, so the server and client copies can be compared whole. Respawns, dimension
 * changes and logout then login must each leave the client with the server's variables. A counter
 * left at 0 when logging out must force the death on login.
 */
package io.github.elrovel.earthboundmod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class LifecycleTest {
    private static String saved(Player p) {
        return TestHost.vars(p).serializeNBT(RegistryAccess.EMPTY).toString();
    }

    private static void assertClientHoldsServerVariables(ServerPlayer p) {
        assertEquals(saved(p), saved((Player) p.connection.getClientPlayer()));
    }

    @Test
    void respawnAndDimensionChangeSyncTheClientAndTheCounterSparesTheRespawned() {
        ServerPlayer p = TestHost.join("Traveller");
        // Kill damage, then a respawn that returns a new player object, whose variables must
        // already be synced and whose HP must be marked as initialized.
        p.hurt(p.damageSources().genericKill(), Float.MAX_VALUE);
        ServerPlayer q = TestHost.SERVER.getPlayerList().respawn(p, false);
        assertClientHoldsServerVariables(q);
        assertTrue(TestHost.vars(q).hasInitializedHP);
        // After 40 ticks the respawned player lives, and its target equals health times 5, rounded
        // down.
        TestHost.ticks(40);
        assertTrue(q.isAlive());
        assertEquals(Math.floor(q.getHealth() * 5), TestHost.vars(q).TargetHP);
        q.teleportTo(TestHost.SERVER.getLevel(Level.NETHER), 0, 0, 0, 0, 0);
        assertClientHoldsServerVariables(q);
    }

    @Test
    void loggingInWithTheCounterAtZeroForcesTheDeath() {
        ServerPlayer p = TestHost.join("Quitter");
        p.hurt(p.damageSources().generic(), 100);
        // Ticks until the shown counter rounds to 0 (below 0.5), then logs out before anything
        // else happens.
        for (int i = 0; i < 100 && TestHost.vars(p).DisplayedHP >= 0.5; i++)
            TestHost.ticks(1);
        TestHost.SERVER.getPlayerList().remove(p);
        ServerPlayer back = TestHost.join("Quitter");
        assertTrue(back.isDeadOrDying());
    }

    @Test
    void variablesAreKeptOverLogoutAndLogin() {
        ServerPlayer p = TestHost.join("Keeper");
        p.hurt(p.damageSources().generic(), 2);
        p.giveExperienceLevels(1);
        // A learned PSI is added so the saved text shows the set survives the round trip.
        TestHost.vars(p).learnedPsiSet.add("pk_fire_alpha");
        String before = saved(p);
        TestHost.SERVER.getPlayerList().remove(p);
        ServerPlayer back = TestHost.join("Keeper");
        assertEquals(before, saved(back));
        assertTrue(before.contains("pk_fire_alpha"));
        assertClientHoldsServerVariables(back);
    }
}
