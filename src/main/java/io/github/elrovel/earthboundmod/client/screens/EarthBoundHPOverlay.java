/*
 * Draws a row of party slots above the hotbar, one each for the local player, a ridden living
 * mount and same-team players. Each slot shows a frame, a scaled name and three-digit HP and PP
 * readouts. onRenderHud runs after the vanilla hotbar layer renders. It rebuilds the party list,
 * detects hits from the player's TargetHP, and sets the shake offsets that every slot and the air
 * bubble row follow. During a fatal shake the Pre handlers push a translated pose around the
 * hotbar and experience bar, and the Post handlers pop it. All animation state lives in static
 * fields, so it persists across frames and is shared by every call, with teammate smoothing kept
 * in maps keyed by UUID.
 */
package io.github.elrovel.earthboundmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class EarthBoundHPOverlay {
    private static final Random RNG = new Random();

    // Line texture drawn over a rolling digit
    private static final ResourceLocation SLOT_LINE_TEXTURE = ResourceLocation.parse("earthboundmod:textures/screens/line.png");

    /**
     * Set to -1 until the first HUD frame, which seeds it with the current value so that frame
     * never counts as a drop.
     */
    private static int lastHpSelf = -1;
    private static int lastHurtTimeSelf = 0;

    /**
     * Counted down once per onRenderHud call while unpaused, so it counts rendered frames rather
     * than game ticks.
     */
    private static int shakeTicks = 0;
    private static float shakeStrength = 0f;
    /**
     * Only a fatal shake makes the Pre handlers translate the vanilla hotbar and experience bar; a
     * normal shake moves just the party slots and bubbles.
     */
    private static boolean fatalShake = false;
    /**
     * The flag is shared by both Pre handlers and read by both Post handlers: it is set by a push
     * and cleared by the pop, so the hotbar, which both handlers match, is pushed and popped once.
     * A push without a matching pop would leave the translation on every later layer.
     */
    private static boolean pushedMatrix = false;
    /**
     * Offsets last computed for the shake, added to every slot, to the bubble row and to the
     * hotbar translation; they are zeroed when the shake ends.
     */
    private static int offsetX = 0;
    private static int offsetY = 0;

    private static int hpFrameCounter = 0;
    /**
     * The first threshold is 5 to 14 calls; after the first freeze it is redrawn as 1 or 2.
     */
    private static int hpFrameThreshold = 5 + RNG.nextInt(10);
    /**
     * When true on an unpaused frame, drawRollingDigits shows the plain current digit instead of
     * the half-rolled pair.
     */
    public static boolean freezeFrame = false;

    /**
     * Snapshots of the self HP and PP digits in hundreds, tens, ones order, compared against the
     * displayed digits to decide whether a digit is rolling.
     */
    private static final int[] prevHpDigits = {0, 0, 0};
    private static final int[] prevPpDigits = {0, 0, 0};

    // Wall-clock throttle for digit snapshot updates
    private static long lastAnimMs = 0L;

    // Shared animated mount HP state
    private static int lastMountHp = -1;
    /**
     * One value for whichever mount is ridden, so after switching mounts the number animates from
     * the previous mount's value.
     */
    private static int displayedMountHp = -1;

    public static void updateHpFrame() {
        // The counter is frozen while paused so a freeze cannot fire then.
        if (Minecraft.getInstance().isPaused()) return;
        hpFrameCounter++;
        // After the first freeze, threshold 1 makes every call a freeze frame and threshold 2
        // makes every other call one (counter 1 false, counter 2 true).
        if (hpFrameCounter >= hpFrameThreshold) {
            freezeFrame = true;
            hpFrameCounter = 0;
            hpFrameThreshold = 1 + RNG.nextInt(2);
        } else {
            freezeFrame = false;
        }
    }

    // Center HUD (hotbar) shake (before)
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHotbarPre(RenderGuiLayerEvent.Pre event) {
        // The shake flags are required, so nothing is pushed outside a fatal shake, and the
        // pushedMatrix test stops a second push when the other Pre handler already pushed for the
        // hotbar.
        if (!pushedMatrix && shakeTicks > 0 && fatalShake && event.getName().equals(VanillaGuiLayers.HOTBAR)) {
            PoseStack pose = event.getGuiGraphics().pose();
            pose.pushPose();
            pose.translate(offsetX, offsetY, 0.0F);
            pushedMatrix = true;
        }
    }

    // Center HUD (hotbar + XP bar) shake (before)
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onGuiLayerPre(RenderGuiLayerEvent.Pre event) {
        if (!pushedMatrix && (shakeTicks > 0 && fatalShake) && (
                event.getName().equals(VanillaGuiLayers.HOTBAR)
                        || event.getName().equals(VanillaGuiLayers.EXPERIENCE_BAR))) {
            PoseStack pose = event.getGuiGraphics().pose();
            pose.pushPose();
            pose.translate(offsetX, offsetY, 0.0F);
            pushedMatrix = true;
        }
    }

    // Center HUD (hotbar) shake (after)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHotbarPost(RenderGuiLayerEvent.Post event) {
        // Runs at LOWEST priority, so onRenderHud at NORMAL draws the party slots while a
        // fatal-shake translation is still pushed.
        if (event.getName().equals(VanillaGuiLayers.HOTBAR) && pushedMatrix) {
            PoseStack pose = event.getGuiGraphics().pose();
            pose.popPose();
            pushedMatrix = false;
        }
    }

    // Center HUD (hotbar + XP bar) shake (after)
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onGuiLayerPost(RenderGuiLayerEvent.Post event) {
        if ((event.getName().equals(VanillaGuiLayers.HOTBAR)
                || event.getName().equals(VanillaGuiLayers.EXPERIENCE_BAR)) && pushedMatrix) {
            PoseStack pose = event.getGuiGraphics().pose();
            pose.popPose();
            pushedMatrix = false;
        }
    }

    // ===================== PARTY HUD (bottom-center, slots of 65px; 4 visible) =====================

    // constants for party slots
    private static final int PARTY_MAX = 4;
    private static final int PARTY_SLOT_W = 65;
    /**
     * The slots' top edge sits this many pixels above the bottom of the GUI.
     */
    private static final int PARTY_Y_FROM_BOTTOM = 85;

    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onRenderHud(RenderGuiLayerEvent.Post event) {
        // Hooking the Post of the hotbar draws the party row after the vanilla hotbar, so it is
        // drawn on top.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.level == null) return;

        Player player = mc.player;
        if (player == null) return;
        // Creative and spectator players get no party HUD, and shake state is not updated in those
        // modes either.
        if (player.isCreative() || player.isSpectator()) return;

        // Build ordered party list (self, mount if any, teammates in stable order)
        List<LivingEntity> party = buildPartyList(mc, player);
        int count = party.size();
        int totalW = count * PARTY_SLOT_W;
        // count is at least 1 because the player is always in the list. For example, a 480-wide
        // GUI with two slots gives a total width of 130 and a baseX of 175.
        int baseX = (event.getGuiGraphics().guiWidth() - totalW) / 2;
        int baseY = event.getGuiGraphics().guiHeight() - PARTY_Y_FROM_BOTTOM;

        // ---- Self damage shake detection from SELF HP int ----
        EarthboundModVariables.PlayerVariables varsSelf =
                player.getData(EarthboundModVariables.PLAYER_VARIABLES);

        // The multiply binds tighter than the ternary, so TargetHP is used as is and only the
        // health fallback is scaled by 5. For example, 20 health with no variables gives 100, and
        // the minimum of 0 stops a negative TargetHP from reaching the digit split.
        int targetHpSelf = Math.max(0, (int) Math.ceil(varsSelf != null ? (float) varsSelf.TargetHP : player.getHealth() * 5f));
        // TargetHP is clamped to zero above, so fatal means exactly zero.
        boolean isFatal = targetHpSelf <= 0;

        if (lastHpSelf < 0) lastHpSelf = targetHpSelf;

        // A hit is seen either through hurtMarked or through hurtTime rising since the previous
        // frame.
        boolean tookDamage = player.hurtMarked || player.hurtTime > lastHurtTimeSelf;
        // A hit only shakes when HP dropped, or when it lands at zero, which covers a hit that
        // finds the player already at 0.
        boolean shouldShake = tookDamage && (targetHpSelf < lastHpSelf || (isFatal && targetHpSelf == 0));

        if (shouldShake) {
            // A fatal hit sets 40 frames at strength 32, and a normal hit sets 20 frames at
            // strength 12. A new hit restarts the count rather than adding to it.
            float seconds = isFatal ? 2.0f : 1.0f;
            shakeTicks = Math.round(seconds * 20);
            shakeStrength = isFatal ? 32f : 12f;
            fatalShake = isFatal;
        }
        // Both baselines are refreshed every frame, so the next comparison is always against the
        // last frame.
        lastHurtTimeSelf = player.hurtTime;
        lastHpSelf = targetHpSelf;

        // ---- Apply shake offsets (driven by self HP, applied to every slot) ----
        if (shakeTicks > 0 && !mc.isPaused()) {
            // Each axis takes a fresh random value in [-0.5, 0.5) times the strength, at most 16
            // pixels for a fatal shake and 6 for a normal one. The ±30 clamp lies beyond both.
            // While paused the offsets keep their last values.
            offsetX = Mth.clamp((int)((RNG.nextFloat() - 0.5f) * shakeStrength), -30, 30);
            offsetY = Mth.clamp((int)((RNG.nextFloat() - 0.5f) * shakeStrength), -30, 30);
        }
        if (!mc.isPaused() && shakeTicks > 0) {
            shakeTicks--;
            // Clearing fatalShake here is what stops the Pre handlers from pushing on later
            // frames.
            if (shakeTicks == 0) {
                offsetX = 0; offsetY = 0; fatalShake = false;
            }
        }

        // mount reference (if any)
        LivingEntity mount = (player.getVehicle() instanceof LivingEntity m) ? m : null;

        // ---- render each active slot ----
        for (int i = 0; i < count; i++) {
            LivingEntity e = party.get(i);
            // Every slot gets the same offset, so the whole row shakes together with the player's
            // hits, including the mount and teammate slots.
            int x = baseX + i * PARTY_SLOT_W + offsetX;
            int y = baseY + offsetY;

            // Reference comparisons: the list holds the same objects, so this picks the renderer
            // per slot.
            if (e == player) {
                drawSelfHud(event, mc, player, x, y);
            } else if (mount != null && e == mount) {
                drawMountHud(event, mc, mount, x, y);
            } else if (e instanceof Player teammate) {
                drawTeammateHud(event, mc, teammate, x, y);
            }
        }
    }

    /**
     * Returns self first, then the ridden living mount if any, then players whose team object is
     * the same as the player's, in level.players() order, cut to PARTY_MAX. With a mount, at most
     * two teammates fit.
     */
    private static List<LivingEntity> buildPartyList(Minecraft mc, Player self) {
        List<LivingEntity> list = new ArrayList<>(PARTY_MAX);
        list.add(self);

        // reserve mount if any
        if (self.getVehicle() instanceof LivingEntity mount) {
            list.add(mount);
        }

        // teammates (same scoreboard team) — append in stable order, preserve order across frames
        if (self.getTeam() != null) {
            // Keep insertion order from level.players() (not random), excluding self
            // This keeps slots in a consistent relative order as long as the set doesn't get smaller.
            for (Player p : mc.level.players()) {
                if (p == self) continue;
                // Compared by reference, so only players returning the same team object count. A
                // player with no team never gets here because of the null check above.
                if (p.getTeam() == self.getTeam()) {
                    list.add(p);
                }
            }
        }

        // enforce 4 active max: drop extras from the end
        if (list.size() > PARTY_MAX) {
            // Copying the sublist makes the result independent of the longer list.
            return new ArrayList<>(list.subList(0, PARTY_MAX));
        }
        return list;
    }

    // ===================== RENDERERS =====================

    private static void drawSelfHud(RenderGuiLayerEvent.Post event, Minecraft mc, Player player, int x, int y) {
        Font font = mc.font;
        EarthboundModVariables.PlayerVariables vars =
                player.getData(EarthboundModVariables.PLAYER_VARIABLES);

        // Self target values
        int targetHp = Math.max(0, (int) Math.ceil(vars != null ? (float) vars.TargetHP : player.getHealth() * 5f));
        // Red only while dying. The same test below replaces the HP digits with a red zero.
        int hpColor = player.isDeadOrDying() ? 0xAA0000 : 0x000000;

        // Frame (2-line layout)
        ResourceLocation frame = chooseFrame(player);
        // The frame texture is 60x50 and drawn 1:1 at the slot origin; the name, labels and digits
        // are placed relative to it.
        event.getGuiGraphics().blit(frame, x, y, 0.0F, 0.0F, 60, 50, 60, 50);

        // Air bubbles
        drawAirBubblesIfNeeded(event, player);

        drawScaledName(event, font, player.getName().getString(), x + 6, y + 3, 48);

        // Labels
        event.getGuiGraphics().drawString(font, Component.translatable("HP"), x + 4, y + 19, 0xFFFFFFFF, false);
        event.getGuiGraphics().drawString(font, Component.translatable("PP"), x + 4, y + 34, 0xFFFFFFFF, false);

        // ---------------- HP (self) ----------------
        float rawHp = vars != null ? (float) vars.DisplayedHP : player.getHealth() * 5f;
        // A NaN or negative DisplayedHP is shown as 0, so the digit split never sees a negative
        // value.
        if (Float.isNaN(rawHp) || rawHp < 0f) rawHp = 0f;
        int displayedHp = Math.max(0, Math.round(rawHp));

        // If dead, override number to 0 in red
        if (player.isDeadOrDying()) {
            // Drawn in place of the rolling digits, which are skipped below while dying, so no
            // roll plays on death.
            event.getGuiGraphics().drawString(font, "0", x + 47, y + 22, 0xAA0000, false);
        }

        // Time-throttled pulse for HP/PP line-slots
        boolean allowDigitUpdate = false;
        long now = System.currentTimeMillis();
        // One 50 ms gate is shared by HP and PP, so both snapshots advance on the same frame. A
        // rolling digit stays half-rolled until the next advance, up to 50 ms.
        if (now - lastAnimMs >= 50) { allowDigitUpdate = true; lastAnimMs = now; }

        // HP digits, unless the red zero above stands in for them
        if (!player.isDeadOrDying())
            drawRollingDigits(event, mc, displayedHp, targetHp, x + 18, y + 19, hpColor, prevHpDigits, allowDigitUpdate);

        // ---------------- PP (self) ----------------
        int displayedPp = 0, targetPp = 0;
        // Without player variables both PP values stay 0 and the row shows a single 0.
        if (vars != null) {
            float rawPp = (float)vars.DisplayedPP; // same smoothing as HP
            // Invalid DisplayedPP leaves displayedPp at 0, while targetPp is clamped on its own.
            if (!Float.isNaN(rawPp) && rawPp >= 0f) displayedPp = Math.round(rawPp);
            targetPp = Math.max(0, (int) Math.ceil((float)vars.TargetPP));
        }
        int ppColor = player.isDeadOrDying() ? 0xAA0000 : 0x000000;
        drawRollingDigits(event, mc, displayedPp, targetPp, x + 18, y + 34, ppColor, prevPpDigits, allowDigitUpdate);
    }

    private static void drawMountHud(RenderGuiLayerEvent.Post event, Minecraft mc, LivingEntity mount, int x, int y) {
        Font font = mc.font;

        // Frame
        ResourceLocation frame = chooseFrame(mount);
        event.getGuiGraphics().blit(frame, x, y, 0.0F, 0.0F, 60, 50, 60, 50);

        // Name
        String name = mount.getName() != null ? mount.getName().getString() : "Mount";
        if (name == null || name.isBlank()) name = "Mount";
        drawScaledName(event, font, name, x + 6, y + 3, 48);

        // Labels
        event.getGuiGraphics().drawString(font, Component.translatable("HP"), x + 4, y + 19, 0xFFFFFFFF, false);
        event.getGuiGraphics().drawString(font, Component.translatable("PP"), x + 4, y + 34, 0xFFFFFFFF, false);

        // The mount has no player variables, so HP is health times 5; for example, 26.5 health
        // gives 132.5, which rounds to 133.
        int targetHp = Math.round(mount.getHealth() * 5f);

        // Shared smooth animation for mount
        if (lastMountHp == -1) { displayedMountHp = targetHp; lastMountHp = targetHp; }
        int diff = Math.abs(displayedMountHp - targetHp);
        // The step is a tenth of the gap, kept within 1 to 10 per frame. For example, displayed
        // 100 and target 40 give a gap of 60 and a step of 6, so the next value is 94; with a gap
        // of 5 the step is 1.
        int speed = Math.min(10, Math.max(1, diff / 10));
        // Math.min and Math.max stop the step at the target, so the value never overshoots.
        if (displayedMountHp != targetHp) {
            displayedMountHp = (displayedMountHp < targetHp)
                    ? Math.min(displayedMountHp + speed, targetHp)
                    : Math.max(displayedMountHp - speed, targetHp);
        }
        // lastMountHp only matters as the -1 first-use sentinel, which is never restored, so a
        // later mount starts from the stored displayed value.
        lastMountHp = targetHp;

        // A dying mount uses a brighter red than the self and teammate slots.
        int color = mount.isDeadOrDying() ? 0xFF0000 : 0x000000;
        drawSimpleDigits(event, mc, Math.max(0, displayedMountHp), x + 18, y + 19, color);
        // Mounts have no PP, so the second row always shows a plain 0.
        drawSimpleDigits(event, mc, 0, x + 18, y + 34, 0x000000);
    }


    // Teammate smoothing maps
    private static final Map<UUID, Float> teammateDisplayedHp = new HashMap<>();
    /**
     * Per-teammate smoothed values and digit snapshots are keyed by UUID, so each teammate
     * animates on its own. Entries are added or overwritten here and not removed in this class.
     */
    private static final Map<UUID, Float> teammateDisplayedPp = new HashMap<>();
    private static final Map<UUID, int[]> teammateHpDigits = new HashMap<>();
    private static final Map<UUID, int[]> teammatePpDigits = new HashMap<>();

    private static void drawTeammateHud(RenderGuiLayerEvent.Post event, Minecraft mc, Player teammate, int x, int y) {
        Font font = mc.font;

        // Frame — match mount so HP/PP line up
        ResourceLocation frame = chooseFrame(teammate);
        event.getGuiGraphics().blit(frame, x, y, 0.0F, 0.0F, 60, 50, 60, 50);

        // Name
        String name = teammate.getGameProfile() != null ? teammate.getGameProfile().getName() : teammate.getName().getString();
        // The game profile name is preferred, with the display name as a fallback when there is no
        // profile and "Player" when the name is empty.
        if (name == null || name.isBlank()) name = "Player";
        drawScaledName(event, font, name, x + 6, y + 3, 48);

        // Labels (same as self/mount)
        event.getGuiGraphics().drawString(font, Component.translatable("HP"), x + 4, y + 19, 0xFFFFFFFF, false);
        event.getGuiGraphics().drawString(font, Component.translatable("PP"), x + 4, y + 34, 0xFFFFFFFF, false);

        // Actual/target (found from teammate map)
        Map<UUID, float[]> cache = EarthboundModVariables.teammateCache;
        // Used when the cache has no entry for this UUID; PP then falls back to 0.
        float targetHp = teammate.getHealth() * 5f; // fallback if map empty

        float targetPp = 0f;

        if (cache != null) {
            float[] pair = cache.get(teammate.getUUID());
            // The cache entry holds HP at index 0 and PP at index 1; a shorter array is ignored
            // and the fallback stays.
            if (pair != null && pair.length >= 2) {
                targetHp = pair[0];
                targetPp = pair[1];
            }
        }

        // Local smooth convergence for teammate display (to true target)
        float prevHp = teammateDisplayedHp.getOrDefault(teammate.getUUID(), targetHp);
        float prevPp = teammateDisplayedPp.getOrDefault(teammate.getUUID(), targetPp);

        // Each frame closes 20% of the remaining gap. For example, 100 toward 50 becomes 90, then
        // 82, then 75.6, approaching the target without a fixed end frame.
        float newHp = prevHp + (targetHp - prevHp) * 0.2f;
        float newPp = prevPp + (targetPp - prevPp) * 0.2f;

        teammateDisplayedHp.put(teammate.getUUID(), newHp);
        teammateDisplayedPp.put(teammate.getUUID(), newPp);

        // The teammate readouts pass true for digit updates, so their snapshots advance every
        // unpaused frame and a roll shows for a single frame.
        int hpColor = teammate.isDeadOrDying() ? 0xAA0000 : 0x000000;
        int ppColor = teammate.isDeadOrDying() ? 0xAA0000 : 0x000000;

        // HP: same rolling system, compared against the teammate's own digit snapshot
        drawRollingDigits(event, mc, Math.round(newHp), Math.round(targetHp), x + 18, y + 19, hpColor,
                teammateHpDigits.computeIfAbsent(teammate.getUUID(), k -> new int[3]), true);

        // PP: same
        drawRollingDigits(event, mc, Math.round(newPp), Math.round(targetPp), x + 18, y + 34, ppColor,
                teammatePpDigits.computeIfAbsent(teammate.getUUID(), k -> new int[3]), true);
    }

    // ===================== Helpers =====================

    private static ResourceLocation chooseFrame(LivingEntity e) {
        boolean isHardcore = Minecraft.getInstance().level != null && Minecraft.getInstance().level.getLevelData().isHardcore();
        // Any one of these vanilla effects, or the mod's mushroom confusion, switches the slot to
        // the ailment frame.
        boolean hasAil = e.hasEffect(MobEffects.POISON)
                || e.hasEffect(MobEffects.BLINDNESS)
                || e.hasEffect(MobEffects.WEAKNESS)
                || e.hasEffect(MobEffects.HUNGER)
                || e.hasEffect(MobEffects.MOVEMENT_SLOWDOWN)
                || e.hasEffect(MobEffects.DIG_SLOWDOWN)
                || e.hasEffect(MobEffects.UNLUCK)
                || e.hasEffect(MobEffects.WITHER)
                || e.hasEffect(MobEffects.DARKNESS)
                || e.hasEffect(MobEffects.GLOWING)       // Earthbound-esque status
                || e.hasEffect(MobEffects.LEVITATION)
                || e.hasEffect(MobEffects.BAD_OMEN)
                || e.hasEffect(ModEffects.MUSHROOM_CONFUSION);

        // Death takes precedence over ailments and has no hardcore variant; hardcore only selects
        // between the ailment and normal frames.
        if (e.isDeadOrDying()) {
            return ResourceLocation.parse("earthboundmod:textures/screens/earthboundhud_dead.png");
        }
        if (hasAil) {
            return ResourceLocation.parse(isHardcore
                    ? "earthboundmod:textures/screens/earthboundhud_ailment_hardcore.png"
                    : "earthboundmod:textures/screens/earthboundhud_ailment.png");
        }
        return ResourceLocation.parse(isHardcore
                ? "earthboundmod:textures/screens/earthboundhud_hardcore.png"
                : "earthboundmod:textures/screens/earthboundhud.png");
    }

    private static void drawScaledName(RenderGuiLayerEvent.Post event, Font font, String raw, float x, float y, int maxWidth) {
        // A null or blank name is drawn as "Player" in every slot type.
        String name = (raw == null || raw.isBlank()) ? "Player" : raw;
        int w = font.width(name);
        // The scale shrinks text to maxWidth but never below half size. For example, a 96-pixel
        // name at maxWidth 48 gets 0.5, and a 120-pixel name is also held at 0.5 and still runs
        // past 48. max(1, w) guards against a zero width.
        float scale = Math.min(1.0f, Math.max(0.5f, (float)maxWidth / Math.max(1, w)));
        PoseStack ps = event.getGuiGraphics().pose();
        ps.pushPose();
        // Translating before scaling keeps x and y in unscaled GUI coordinates, so only the text
        // size changes.
        ps.translate(x, y, 0);
        ps.scale(scale, scale, 1f);
        event.getGuiGraphics().drawString(font, name, 0, 0, 0xFFFFFF, false);
        ps.popPose();
    }

    /**
     * The bubble count from the previous in-water frame; it starts at 10 and is not updated while
     * out of water.
     */
    static int previousBubbles = 10;

    private static void drawAirBubblesIfNeeded(RenderGuiLayerEvent.Post event, Player player) {
        if (!player.isUnderWater() && !player.isInWater()) return;

        int air = player.getAirSupply();
        int maxAir = player.getMaxAirSupply();
        // For example, air 300 of 300 gives 10, air 31 gives 2, and air at or below 0 gives 0.
        int currentBubbles = Mth.ceil(air * 10f / maxAir);

        String version = SharedConstants.getCurrentVersion().getName();
        // The names are compared as strings. When the version name sorts at or after "1.21.2"
        // there is a separate empty sprite; otherwise the bursting sprite is also used for empty
        // slots.
        boolean isNewVersion = version.compareTo("1.21.2") >= 0;

        ResourceLocation bubbleFull = ResourceLocation.tryParse("minecraft:textures/gui/sprites/hud/air.png");
        ResourceLocation bubbleBursting = ResourceLocation.tryParse("minecraft:textures/gui/sprites/hud/air_bursting.png");
        ResourceLocation bubbleEmpty = isNewVersion
                ? ResourceLocation.tryParse("minecraft:textures/gui/sprites/hud/air_empty.png")
                : bubbleBursting;

        int screenWidth = event.getGuiGraphics().guiWidth();
        int screenHeight = event.getGuiGraphics().guiHeight();
        int bubbleSize = 9;
        int bubbleSpacing = 9;
        int totalWidth = bubbleSpacing * 10;
        // The 90-pixel row is centred, moved 18 pixels right and follows the shake offsets;
        // originY sits 73 pixels above the bottom.
        int originX = (screenWidth - totalWidth) / 2 + 18 + offsetX;
        // vertical placement of the bubble row
        int originY = screenHeight - 60 - bubbleSize - 4 + offsetY;

        PoseStack pose = event.getGuiGraphics().pose();
        pose.pushPose();
        float scale = 0.5f;
        pose.scale(scale, scale, 1f);

        // Dividing by the scale means the row starts at the unscaled origin after the 0.5 scale,
        // while bubbles end up 4.5 screen pixels apart. For example, a 480-wide GUI gives an
        // originX of 213 and a scaledX of 426.
        int scaledX = (int) (originX / scale);
        int scaledY = (int) (originY / scale);

        for (int i = 0; i < 10; i++) {
            int bx = scaledX + i * bubbleSpacing;
            int by = scaledY;

            ResourceLocation sprite;
            // Indices below the current count are full. Those between the current and previous
            // count flash bursting only when tickCount is a multiple of 5. Because previousBubbles
            // is overwritten every call, that middle band exists only on the first frame after a
            // drop.
            if (i < currentBubbles) {
                sprite = bubbleFull;
            } else if (i < previousBubbles && i >= currentBubbles) {
                boolean justBurst = player.tickCount % 5 == 0;
                sprite = justBurst ? bubbleBursting : bubbleEmpty;
            } else {
                sprite = bubbleEmpty;
            }

            // The shader and texture are set per bubble since the sprite can change from one index
            // to the next.
            RenderSystem.setShader(GameRenderer::getPositionTexShader);
            RenderSystem.setShaderTexture(0, sprite);
            event.getGuiGraphics().setColor(1f, 1f, 1f, 1f);
            event.getGuiGraphics().blit(sprite, bx, by, 0, 0, bubbleSize, bubbleSize, bubbleSize, bubbleSize);
        }

        pose.popPose();
        event.getGuiGraphics().setColor(1f, 1f, 1f, 1f);
        // Storing the count after drawing lets the next frame see a drop from this one.
        previousBubbles = currentBubbles;
    }

    // Rolling digits with line overlay, shared by HP and PP
    private static void drawRollingDigits(RenderGuiLayerEvent.Post event, Minecraft mc,
                                          int displayedValue, int targetValue,
                                          int baseX, int baseY, int color, int[] previousDigits, boolean allowDigitUpdate) {
        Font font = mc.font;
        boolean gamePaused = Minecraft.getInstance().isPaused();

        // Only the last three decimal digits are shown; for example, 1234 displays as 234.
        int[] disp = {
                (displayedValue / 100) % 10,
                (displayedValue / 10) % 10,
                displayedValue % 10
        };
        int[] targ = {
                (targetValue / 100) % 10,
                (targetValue / 10) % 10,
                targetValue % 10
        };

        // Leading-zero skip logic
        boolean[] skip = new boolean[3];
        // Skipping depends on the displayed value alone. The hundreds are hidden below 100 and the
        // tens below 10, and the ones are always shown, so at least one digit is drawn.
        skip[0] = (displayedValue < 100) && (disp[0] == 0);
        skip[1] = (displayedValue < 10)  && (disp[1] == 0);
        skip[2] = false;

        // Count rendered digits
        int cnt = 0;
        for (int i = 0; i < 3; i++) if (!skip[i]) cnt++;
        if (cnt == 0) { skip[0] = true; skip[1] = true; skip[2] = false; cnt = 1; }

        // Right aligned
        int startX = baseX + (3 - cnt) * 13;
        int drawIndex = 0;

        for (int i = 0; i < 3; i++) {
            if (skip[i]) continue;

            int prev = previousDigits[i];
            int cur  = disp[i];
            int target = targ[i];

            // A digit is rolling while its snapshot differs from the displayed digit. That lasts
            // until the snapshot advances at the end of the loop.
            boolean shouldAnim = (prev != cur);

            // Tens only roll when the ones digit wraps; hundreds only roll when the tens digit changes
            if (i == 1 && shouldAnim) {
                // The tens only roll when the ones pass between 0 and 9. For example, displayed 39
                // against snapshot [0, 4, 0] rolls the tens from 4 to 3, but a jump from 45 to 32
                // draws the tens statically.
                if (!skip[2]) {
                    int lowPrev = previousDigits[2];
                    int lowCur  = disp[2];
                    boolean rolled = (lowPrev == 0 && lowCur == 9) || (lowPrev == 9 && lowCur == 0);
                    shouldAnim = (lowPrev != lowCur) && rolled;
                } else {
                    shouldAnim = false;
                }
            }
            // The hundreds only roll while the tens digit itself is changing.
            if (i == 0 && shouldAnim) {
                if (!skip[1]) {
                    int lowPrev = previousDigits[1];
                    int lowCur  = disp[1];
                    shouldAnim = (lowPrev != lowCur);
                } else {
                    shouldAnim = false;
                }
            }

            int x = startX + drawIndex * 13 + 3;
            int yTop = baseY + 3;
            // The scissor box is 10x16 around the digit, so the two half-visible digits of a roll
            // are cut off at the slot edges.
            int clipX = x - 2;
            int clipY = yTop - 6;
            int clipW = 10;
            int clipH = 16;

            // The distance from prev back down to cur, modulo 10. For example, prev 3 and cur 1
            // give 2, a roll down, so 3 is drawn above and 1 below. prev 1 and cur 3 give 8, a
            // roll up, so 3 is above and 1 below.
            int delta = (prev - cur + 10) % 10;
            boolean rolledDown = (delta > 0 && delta <= 5);

            // The finally block guarantees that disableScissor balances enableScissor even if a
            // draw throws.
            try {
                event.getGuiGraphics().enableScissor(clipX, clipY, clipX + clipW, clipY + clipH);

                if (gamePaused) {
                    // While paused, a rolling digit keeps its half-rolled look regardless of
                    // freezeFrame, since the snapshot cannot advance to end the roll.
                    if (shouldAnim) {
                        String prevStr = String.valueOf(prev);
                        String curStr  = String.valueOf(cur);
                        if (rolledDown) {
                            event.getGuiGraphics().drawString(font, prevStr, x, yTop - 3, color, false);
                            event.getGuiGraphics().drawString(font, curStr,  x, yTop + 6, color, false);
                        } else {
                            event.getGuiGraphics().drawString(font, curStr,  x, yTop - 3, color, false);
                            event.getGuiGraphics().drawString(font, prevStr, x, yTop + 6, color, false);
                        }
                        event.getGuiGraphics().blit(SLOT_LINE_TEXTURE, x - 6, yTop + 1, 0.0F, 0.0F, 14, 8, 15, 8);
                    } else {
                        event.getGuiGraphics().drawString(font, String.valueOf(cur), x, yTop, color, false);
                    }
                } else if (shouldAnim && !freezeFrame) {
                    String prevStr = String.valueOf(prev);
                    String curStr  = String.valueOf(cur);
                    if (rolledDown) {
                        event.getGuiGraphics().drawString(font, prevStr, x, yTop - 3, color, false);
                        event.getGuiGraphics().drawString(font, curStr,  x, yTop + 6, color, false);
                    } else {
                        event.getGuiGraphics().drawString(font, curStr,  x, yTop - 3, color, false);
                        event.getGuiGraphics().drawString(font, prevStr, x, yTop + 6, color, false);
                    }
                    event.getGuiGraphics().blit(SLOT_LINE_TEXTURE, x - 6, yTop + 1, 0.0F, 0.0F, 14, 8, 15, 8);
                } else {
                    event.getGuiGraphics().drawString(font, String.valueOf(cur), x, yTop, color, false);
                }
            } finally {
                event.getGuiGraphics().disableScissor();
            }

            // Advance the digit snapshot only when the caller allows it
            if (!gamePaused && allowDigitUpdate) {
                // Only digits drawn this frame are refreshed, so a hidden position keeps its old
                // snapshot until it is shown again.
                previousDigits[i] = cur;
            }
            drawIndex++;
        }
    }

    // Simple fixed-digit renderer for mounts
    private static void drawSimpleDigits(RenderGuiLayerEvent.Post event, Minecraft mc, int value, int baseX, int baseY, int color) {
        Font font = mc.font;
        int[] digits = new int[]{(value / 100) % 10, (value / 10) % 10, value % 10};
        // The same leading-digit rules and 13-pixel spacing as drawRollingDigits, without
        // animation. For example, 7 starts 26 pixels right of baseX.
        boolean skipH = (value < 100) && (digits[0] == 0);
        boolean skipT = (value < 10) && (digits[1] == 0);

        int startX = baseX;
        if (skipH && skipT) startX += 26;
        else if (skipH) startX += 13;

        int x = startX;
        for (int i = 0; i < 3; i++) {
            boolean skip = (i == 0 && skipH) || (i == 1 && skipT);
            if (!skip) {
                event.getGuiGraphics().drawString(font, String.valueOf(digits[i]), x, baseY + 2, color, false);
                x += 13;
            }
        }
    }
}
