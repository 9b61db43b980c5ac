/*
 * Covers PSI projectiles from cast to removal. A PsiUseMessage sent from the client spawns PKFire
 * or PKFreeze entities in Ness's level, and TestHost ticks drive their flight. The assertions read
 * the damage log filled by the event listener, the fire and slowness left on mobs, the level's
 * sound list and whether the projectile was removed. Before every test, clear() wipes non-player
 * entities, both logs and Ness's facing, and refills PP, so the tests don't depend on their order.
 */
package io.github.elrovel.earthboundmod.psi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.entity.PKFireEntity;
import io.github.elrovel.earthboundmod.entity.PKFreezeEntity;
import io.github.elrovel.earthboundmod.network.PsiUseMessage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectileTest {
    static final ServerPlayer NESS = TestHost.join("Ness");
    static final ServerLevel LEVEL = NESS.serverLevel();
    /**
     * One line per landed hit, written as "type source amount". The field is static and shared by
     * every test, so clear() has to empty it each time.
     */
    static final List<String> HITS = new ArrayList<>();

    static {
        // The Post event fires after damage is applied, so getNewDamage is the amount that
        // actually landed, such as 8.0 for PK Fire α.
        NeoForge.EVENT_BUS.addListener(LivingDamageEvent.Post.class,
                e -> HITS.add(e.getEntity().getType() + " " + e.getSource() + " " + e.getNewDamage()));
    }

    @BeforeEach
    void clear() {
        // Players are kept because Ness must stay joined for casts to reach the server. One tick
        // then runs before the logs are emptied, so anything that tick records is wiped as well.
        LEVEL.getEntities().stream().filter(e -> !(e instanceof Player)).forEach(Entity::discard);
        TestHost.ticks(1);
        HITS.clear();
        LEVEL.playedSounds.clear();
        // 999 PP covers every cast in these tests, so none is refused for cost.
        TestHost.vars(NESS).TargetPP = 999;
        NESS.setYRot(0); // looking toward +z
    }

    static void cast(String key) {
        // Every cast claims a cost of 1, which stays clear of the refusal of costs below 1 that
        // PsiCastTest shows.
        PacketDistributor.sendToServer(new PsiUseMessage(key, 1));
    }

    /**
     * The base max health is set before setHealth because setHealth clamps to max health. Without
     * it, a 10000-health target would be capped at the mob's default.
     */
    static Mob mob(EntityType<Mob> type, double x, double z, double health) {
        Mob mob = type.create(LEVEL);
        mob.setPos(x, 0, z);
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        mob.setHealth((float) health);
        LEVEL.addFreshEntity(mob);
        return mob;
    }

    /**
     * Entities already removed are filtered out, so a projectile that hit or expired drops out of
     * the result.
     */
    static <T extends Entity> List<T> live(Class<T> type) {
        return LEVEL.getEntities().stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast).toList();
    }

    @Test
    void pkFireFliesBurnsWhatItHitsAndExpires() {
        Mob zombie = mob(EntityType.ZOMBIE, 0, 6, 20);
        cast("pk_fire_alpha");
        PKFireEntity fire = live(PKFireEntity.class).get(0);
        // The fire spawns at eye height 1.62, one block ahead of Ness at the origin along +z.
        assertEquals("(0.00, 1.62, 1.00)", fire.position().toString());
        TestHost.ticks(6);
        // Six ticks later it has moved from z 1 to z 4, which is 0.5 blocks per tick, and it has
        // not yet reached the zombie at z 6.
        assertEquals("(0.00, 1.62, 4.00)", fire.position().toString());
        assertTrue(HITS.isEmpty());
        TestHost.ticks(1);
        // It hits on the seventh tick: α deals 8 fireball damage, sets 80 fire ticks, plays
        // fire_hit at the zombie's feet and is removed by the hit.
        assertEquals(List.of("entity.minecraft.zombie DamageSource (fireball) 8.0"), HITS);
        assertEquals(80, zombie.getRemainingFireTicks());
        assertTrue(LEVEL.playedSounds.contains("earthboundmod:fire_hit at 0.0 0.0 6.0"), LEVEL.playedSounds.toString());
        assertTrue(fire.isRemoved());

        // Turned to face -z, where nothing stands, so this fire can only expire. It is still
        // present after 40 ticks and gone at tick 41.
        NESS.setYRot(180);
        cast("pk_fire_alpha");
        fire = live(PKFireEntity.class).get(0);
        TestHost.ticks(40);
        assertFalse(fire.isRemoved());
        TestHost.ticks(1);
        assertTrue(fire.isRemoved());
        assertEquals(1, HITS.size()); // never its caster

        NESS.setYRot(0);
        HITS.clear();
        // With 10000 health the zombie survives every hit, so each PK Fire Ω hit is logged at its
        // full 40.
        mob(EntityType.ZOMBIE, 0, 4, 10000);
        cast("pk_fire_omega");
        // Ω spawns seven fires, and all seven are still counted after eight ticks in which hits
        // have landed.
        assertEquals(7, live(PKFireEntity.class).size());
        TestHost.ticks(8);
        assertEquals(7, live(PKFireEntity.class).size());
        assertTrue(!HITS.isEmpty() && HITS.stream().allMatch(h -> h.endsWith("(fireball) 40.0")), HITS.toString());
    }

    @Test
    void pkFreezeHomesSlowsAndSparesColdMobs() {
        // The zombie stands two blocks off Ness's line of sight, so only a projectile that homes
        // reaches it. The loop below waits at most 40 ticks for the first hit.
        Mob zombie = mob(EntityType.ZOMBIE, 2, 8, 20);
        cast("pk_freeze_beta");
        for (int i = 0; i < 40 && HITS.isEmpty(); i++)
            TestHost.ticks(1);
        assertEquals(List.of("entity.minecraft.zombie DamageSource (freeze) 12.0"), HITS);
        // β leaves slowness printed as x3 for 200 ticks. γ below leaves x4 for 300.
        assertEquals("minecraft:slowness x3, Duration: 200", zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).toString());
        // Only the x and y of the last sound are checked.
        assertTrue(LEVEL.playedSounds.get(LEVEL.playedSounds.size() - 1).startsWith("earthboundmod:freeze_hit at 2.0 0.0"), LEVEL.playedSounds.toString());
        zombie.discard();
        zombie = mob(EntityType.ZOMBIE, 0, 4, 100);
        cast("pk_freeze_gamma");
        TestHost.ticks(8);
        assertEquals("minecraft:slowness x4, Duration: 300", zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).toString());
        zombie.discard();
        // Leftover freeze projectiles are discarded so the next check, that a cast spawns none,
        // starts from an empty level.
        live(PKFreezeEntity.class).forEach(Entity::discard);

        // Against a stray, a snow golem or a polar bear three blocks ahead, PK Freeze α leaves no
        // freeze projectile after five ticks, and the mob keeps 20 health and no effects.
        for (EntityType<Mob> type : List.of(EntityType.STRAY, EntityType.SNOW_GOLEM, EntityType.POLAR_BEAR)) {
            Mob cold = mob(type, 0, 3, 20);
            cast("pk_freeze_alpha");
            TestHost.ticks(5);
            assertTrue(live(PKFreezeEntity.class).isEmpty());
            assertTrue(cold.getActiveEffects().isEmpty() && cold.getHealth() == 20, type.toString());
            cold.discard();
        }

        HITS.clear();
        mob(EntityType.ZOMBIE, 0, 4, 10000);
        cast("pk_freeze_omega");
        // Ω spawns five freeze projectiles. Five remain after eight ticks, and every logged hit is
        // 32 freeze damage.
        assertEquals(5, live(PKFreezeEntity.class).size());
        TestHost.ticks(8);
        assertEquals(5, live(PKFreezeEntity.class).size());
        assertTrue(!HITS.isEmpty() && HITS.stream().allMatch(h -> h.endsWith("(freeze) 32.0")), HITS.toString());
    }

    @Test
    void renderersDrawTheProjectilesAsTheirItems() {
        cast("pk_fire_alpha");
        cast("pk_freeze_alpha");
        // One tick passes after both casts before the client frame is rendered.
        TestHost.ticks(1);
        List<String> frame = Minecraft.getInstance().gameRenderer.render(0, true);
        // Each projectile is drawn as its item in the GROUND display context, matched by the line
        // pattern.
        assertTrue(frame.stream().anyMatch(l -> l.matches("entity entity\\.earthboundmod\\.pk_fire .*: item earthboundmod:pk_fireball_item GROUND")), frame.toString());
        assertTrue(frame.stream().anyMatch(l -> l.matches("entity entity\\.earthboundmod\\.pk_freeze .*: item earthboundmod:pk_freeze_item GROUND")), frame.toString());
    }
}
