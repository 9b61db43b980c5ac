/*
 * Runs on every server-side player tick to drive a rolling HP "drum". The displayed HP moves
 * toward a target HP, kept on the scale of vanilla health times five, by a capped amount each
 * tick, and displayed PP moves toward target PP the same way. Around that roll it pins the food
 * bar, plays sounds when ailment effects start or end, and kills the player through vanilla damage
 * once the drum has reached zero. All drum state lives in the per-player attachment and is synced
 * at the end of each pass. A persistent "EarthboundDeath" marker set during the kill also makes
 * onArmorHurt cancel armor damage.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.init.EarthboundModSounds;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "earthboundmod")
public class RollHPProcedure {
    // Define the ticks to SKIP for the visual lag 
    private static final int[] SKIP_TICKS = { 3, 7, 13 };
    /**
     * Per-UUID idle state, read and written only by getDrumSpeed.
     */
    private static final Map<UUID, Integer> idleTicks = new HashMap<>();
    private static final Map<UUID, Vec3> lastPositions = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only the server moves the drum; the client receives the values through
        // syncPlayerVariables.
        if (!event.getEntity().level().isClientSide()) {
            execute(event.getEntity());
        }
    }

    public static void execute(Entity entity) {
        if (!(entity instanceof Player player))
            return;

        var vars = entity.getData(EarthboundModVariables.PLAYER_VARIABLES);
        // Waits for SethpProcedure's join initialization and for the player to have ticked at
        // least five times.
        if (vars == null || !vars.hasInitializedHP || player.tickCount < 5)
            return;

        GameType gameType = getGameType(entity);
        // Creative, spectator and an unknown (null) mode freeze the drum, food control and the
        // death check for this tick.
        if (gameType != GameType.SURVIVAL && gameType != GameType.ADVENTURE)
            return;

        controlFood(player);
        boolean hasAilment = checkAilments(player);
        handleAilmentSounds(player, vars, hasAilment);
        // Stored only after handleAilmentSounds, which compares the new state against the previous
        // tick's value.
        vars.WasAilment = hasAilment;

        // Example: max health 6 gives 30; max health 6.5 gives floor(32.5) = 32.
        double maxHP = Math.floor(player.getMaxHealth() * 5);
        vars.TargetHP = clamp(vars.TargetHP, 0, maxHP);

        // DrumTickCounter runs 0 to 19, so the drum moves on 17 of every 20 ticks.
        if (!shouldSkipTick(vars.DrumTickCounter)) {
            boolean isRecovering = vars.TargetHP > vars.DisplayedHP;
            float speed = getDrumSpeed(player, isRecovering);

            // Capping the step by the remaining gap stops overshoot: displayed 30 and target 28 at
            // speed 0.85 go to 29.15, then 28.3, then exactly 28.
            double delta = Math.min(speed, Math.abs(vars.TargetHP - vars.DisplayedHP));
            vars.DisplayedHP += isRecovering ? delta : -delta;
            vars.DisplayedHP = clamp(vars.DisplayedHP, 0, maxHP);

            if (vars.DisplayedPP != vars.TargetPP) {
                double maxPPSpeed = 1.7f;
                double ppDelta = Math.min(maxPPSpeed, Math.abs(vars.TargetPP - vars.DisplayedPP));
                vars.DisplayedPP += (vars.DisplayedPP > vars.TargetPP ? -ppDelta : ppDelta);
                // PP is clamped to [0, MaxPP].
                vars.DisplayedPP = Math.max(0, Math.min(vars.DisplayedPP, vars.MaxPP));
            }
        }

        // The counter advances on skipped ticks too, so the skip pattern stays tied to the 20-tick
        // cycle.
        vars.DrumTickCounter = (vars.DrumTickCounter + 1) % 20;
        // Runs after the roll so that it sees this tick's DisplayedHP.
        handleDeath(player, vars);
        vars.syncPlayerVariables(entity);
    }

    /**
     * Counts consecutive calls on which the player moved less than 0.001 blocks. The first call
     * for a UUID uses the current position as the previous one, so it counts as idle. This is
     * called only on non-skipped ticks, so 60 idle calls take about 71 ticks. Recovery then speeds
     * up from 0.85 to 3.4 per step, and any movement resets the count.
     */
    private static float getDrumSpeed(Player player, boolean isRecovering) {
        UUID id = player.getUUID();
        Vec3 current = player.position();
        Vec3 previous = lastPositions.getOrDefault(id, current);
        double moved = current.distanceTo(previous);

        boolean isIdle = moved < 0.001D;
        int ticks = idleTicks.getOrDefault(id, 0);
        ticks = isIdle ? ticks + 1 : 0;
        idleTicks.put(id, ticks);
        lastPositions.put(id, current);

        return (isRecovering && ticks >= 60) ? 3.4f : 0.85f;
    }

    /**
     * Runs every tick, so the food bar never changes through eating or exhaustion. 17 stays below
     * the 18 that vanilla natural regeneration needs, and the Hunger value of 6 is where vanilla
     * stops allowing sprinting.
     */
    private static void controlFood(Player player) {
        Holder<MobEffect> hunger = getEffect("hunger");
        boolean isHungry = hunger != null && player.hasEffect(hunger);
        player.getFoodData().setFoodLevel(isHungry ? 6 : 17);
        player.getFoodData().setSaturation(0.0f);
    }

    /**
     * Looks up six vanilla effects in the "minecraft" namespace and returns at the first one
     * present; otherwise the result comes from the mod's confusion effect.
     */
    private static boolean checkAilments(Player player) {
        for (String id : new String[] { "poison", "blindness", "nausea", "weakness", "slowness", "hunger" }) {
            Holder<MobEffect> effect = getEffect(id);
            if (effect != null && player.hasEffect(effect))
                return true;
        }
        return player.hasEffect(ModEffects.MUSHROOM_CONFUSION);
    }

    private static void handleAilmentSounds(Player player, EarthboundModVariables.PlayerVariables vars,
            boolean hasAilment) {
        // Sounds fire only on a change of state. The cure sound is left out when the drum is at
        // zero.
        if (!hasAilment && vars.WasAilment && vars.DisplayedHP > 0) {
            player.level().playSound(null, player.blockPosition(), EarthboundModSounds.AILMENT_HEAL.get(),
                    SoundSource.PLAYERS, 1.0f, 1.0f);
        } else if (hasAilment && !vars.WasAilment) {
            player.level().playSound(null, player.blockPosition(), EarthboundModSounds.AILMENT.get(), SoundSource.PLAYERS,
                    1f, 1f);
        }
    }

    private static void handleDeath(Player player, EarthboundModVariables.PlayerVariables vars) {
        // Vanilla health above zero is required because a player who is already dead needs no
        // kill.
        boolean shouldDie = vars.DisplayedHP <= 0 && vars.TargetHP <= 0 && player.getHealth() > 0;
        // DeathTriggered makes the die sound and the first kill happen once per death.
        if (shouldDie && !vars.DeathTriggered) {
            vars.DeathTriggered = true;
            player.getPersistentData().putBoolean("EarthboundDeath", true);
            player.level().playSound(null, player.blockPosition(), EarthboundModSounds.DIE.get(), SoundSource.PLAYERS,
                    1.0f, 1.0f);
            killPlayer(player, vars);
        }

        // Retries the kill each tick while the drum target is still zero but the player has
        // survived the blow.
        if (vars.DeathTriggered && vars.TargetHP <= 0 && player.getHealth() > 0 && !player.isDeadOrDying()) {
            killPlayer(player, vars);
        }

        // Once vanilla death is under way, the flags and marker are cleared and the drum is pinned
        // at zero for the next life.
        if (vars.DeathTriggered && player.isDeadOrDying()) {
            vars.DeathTriggered = false;
            vars.DeathMessageShown = false;
            vars.DisplayedHP = 0;
            vars.TargetHP = 0;
            player.getPersistentData().remove("EarthboundDeath");
        }
    }

    /**
     * While the death marker is set, the oversized killing blow causes no armor wear.
     */
    @SubscribeEvent
    public static void onArmorHurt(ArmorHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (player.getPersistentData().getBoolean("EarthboundDeath")) {
                event.setCanceled(true);
                System.out.println("[EarthboundMod] Armor damage canceled for: " + player.getName().getString());
            }
        }
    }

    /**
     * Server players only. The last recorded damage source is reused so the vanilla death reflects
     * it, falling back to out-of-world damage. Clearing effects first keeps effects such as
     * Absorption or Resistance from soaking up the hit. Health is set to 0.1, then damage of ten
     * times max health is dealt.
     */
    private static void killPlayer(Player player, EarthboundModVariables.PlayerVariables vars) {
        if (player instanceof ServerPlayer serverPlayer) {
            DamageSource source = (vars.LastDamageSource != null) ? vars.LastDamageSource : serverPlayer.damageSources().fellOutOfWorld();

            player.removeAllEffects();
            serverPlayer.setInvulnerable(true);
            serverPlayer.setHealth(0.1f);
            
            serverPlayer.setInvulnerable(false);
            serverPlayer.getPersistentData().putBoolean("EarthboundDeath", true);
            serverPlayer.hurt(source, player.getMaxHealth() * 10.0f);
        }
    }

    private static boolean shouldSkipTick(int tickCounter) {
        for (int skip : SKIP_TICKS)
            if (tickCounter == skip)
                return true;
        return false;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Returns null when the registry has no such id.
     */
    private static Holder<MobEffect> getEffect(String id) {
        return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.fromNamespaceAndPath("minecraft", id))
                .orElse(null);
    }

    /**
     * Returns null when neither branch finds a mode.
     */
    private static GameType getGameType(Entity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            return serverPlayer.gameMode.getGameModeForPlayer();
        } else if (entity instanceof Player player && player.level().isClientSide()) {
            PlayerInfo info = Minecraft.getInstance().getConnection().getPlayerInfo(player.getUUID());
            if (info != null)
                return info.getGameMode();
        }
        return null;
    }
}
