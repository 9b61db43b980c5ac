/*
 * Covers world-wide handling of events. Deaths of players and tamed pets are announced to players
 * in the level, while an untamed animal's death is not. Teammates' HP and PP are cached by UUID in
 * EarthboundModVariables.teammateCache, for teams only. Small fireballs spare blocks and, on
 * living targets, add any PsiDamage stored in their persistent data. All tests share the
 * overworld, so players and mobs are placed apart.
 */
package io.github.elrovel.earthboundmod.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.Test;

class WorldEventsTest {
    private static final ServerLevel LEVEL = TestHost.SERVER.overworld();

    @Test
    void deathsOfPlayersAndOwnedPetsAreAnnouncedInTheLevel() {
        ServerPlayer owner = TestHost.join("Owner"), fallen = TestHost.join("Fallen");
        // Only pet is tamed. Stray's death must add no line.
        TamableAnimal pet = EntityType.WOLF.create(LEVEL), stray = EntityType.WOLF.create(LEVEL);
        LEVEL.addFreshEntity(pet);
        LEVEL.addFreshEntity(stray);
        pet.tame(owner);
        fallen.hurt(fallen.damageSources().genericKill(), Float.MAX_VALUE);
        pet.hurt(pet.damageSources().generic(), 100);
        stray.hurt(stray.damageSources().generic(), 100);
        List<String> expected = List.of(
                "[chat] " + Component.translatable("message.earthboundmod.player_death", "Fallen").getString(),
                "[chat] " + Component.translatable("message.earthboundmod.pet_death", pet.getName().getString()).getString());
        // The owner and the fallen player each get the same two lines, the player's death first.
        assertEquals(expected, owner.shownMessages);
        assertEquals(expected, fallen.shownMessages);
    }

    @Test
    void teammatesInALevelGetEachOthersHpAndPp() {
        ServerPlayer a = TestHost.join("Red1"), b = TestHost.join("Red2"), loner = TestHost.join("Loner");
        PlayerTeam red = TestHost.SERVER.getScoreboard().addPlayerTeam("red");
        TestHost.SERVER.getScoreboard().addPlayerToTeam("Red1", red);
        TestHost.SERVER.getScoreboard().addPlayerToTeam("Red2", red);
        b.hurt(b.damageSources().generic(), 2);
        // Red1 and Red2 share a team and Loner does not. After ten ticks the cache holds the two
        // teammates only, each as HP and PP: 30 and 10, and 20 and 10 for Red2 after two damage.
        TestHost.ticks(10);
        var cache = EarthboundModVariables.teammateCache;
        assertEquals(Set.of(a.getUUID(), b.getUUID()), cache.keySet());
        assertArrayEquals(new float[] { 30, 10 }, cache.get(a.getUUID()));
        assertArrayEquals(new float[] { 20, 10 }, cache.get(b.getUUID()));
    }

    @Test
    void aSmallFireballSparesBlocksAndBurnsDamagesAndPushesLivingTargets() {
        // A fireball dropped onto the ground at 20, 20 is removed and leaves air where it landed.
        SmallFireball down = EntityType.SMALL_FIREBALL.create(LEVEL);
        down.setPos(20, 0.25, 20);
        down.setDeltaMovement(new Vec3(0, -0.5, 0));
        LEVEL.addFreshEntity(down);

        ServerPlayer caster = TestHost.join("Caster");
        caster.setPos(0, 0, 40); // away from the other tests' players
        Mob target = EntityType.ZOMBIE.create(LEVEL);
        target.setPos(2, 0, 40);
        LEVEL.addFreshEntity(target);
        // Fired along +x at the zombie two blocks away. The stored PsiDamage of 7 is dealt on top
        // of the fireball's own 5, leaving 8 of 20 health, with 100 fire ticks and a push above 1
        // along x.
        SmallFireball ball = new SmallFireball(LEVEL, caster, new Vec3(0.5, 0, 0));
        ball.getPersistentData().putFloat("PsiDamage", 7);
        LEVEL.addFreshEntity(ball);
        for (int i = 0; i < 20 && !ball.isRemoved(); i++)
            TestHost.ticks(1);
        assertEquals(Blocks.AIR, LEVEL.getBlock(new BlockPos(20, 0, 20)));
        assertTrue(down.isRemoved());
        assertEquals(100, target.getRemainingFireTicks());
        assertEquals(20 - 7 - 5, target.getHealth()); // PsiDamage, then the fireball's own hit of 5
        assertTrue(target.getDeltaMovement().x > 1);
    }
}
