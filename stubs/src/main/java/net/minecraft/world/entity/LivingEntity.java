// Part of the stand-in for Minecraft/NeoForge: a living entity: health, max health, effects, equipment, hurting, healing, death, totems.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

public abstract class LivingEntity extends Entity {
    private static final ResourceLocation HEALTH_BOOST_ID = ResourceLocation.withDefaultNamespace("effect.health_boost");
    private final AttributeInstance maxHealth = new AttributeInstance(Attributes.MAX_HEALTH);
    private float health;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    /**
     * Any attribute other than max health gives null here, while Minecraft's living entities also
     * carry movement speed, armor and others.
     */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attribute.equals(Attributes.MAX_HEALTH) ? maxHealth : null;
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) maxHealth.getValue(); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0 && health > 0)
            setHealth(health + event.getAmount());
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean bypasses = source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD);
        if (level().isClientSide || isDeadOrDying() || (isInvulnerable() && !bypasses))
            return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled())
            return false;
        amount = incoming.getAmount();
        if (this instanceof Player player)
            hurtArmor(player, amount);
        // Damage comes off health unreduced: this stub has no armor, resistance or absorption step
        // and no invulnerability ticks after a hit, unlike Minecraft.
        setHealth(health - amount);
        hurtTime = 10;
        if (this instanceof ServerPlayer serverPlayer && amount > 0)
            serverPlayer.awardStat(Stats.CUSTOM.get(Stats.DAMAGE_TAKEN), Math.round(amount * 10.0F));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (isDeadOrDying() && (bypasses || !checkTotemDeathProtection(source)))
            die(source);
        return true;
    }

    private void hurtArmor(Player player, float amount) {
        List<ItemStack> worn = equipment.entrySet().stream().filter(e -> e.getKey().isArmor() && !e.getValue().isEmpty())
                .map(Map.Entry::getValue).toList();
        if (worn.isEmpty() || NeoForge.EVENT_BUS.post(new ArmorHurtEvent(player)).isCanceled())
            return;
        for (ItemStack stack : worn)
            stack.setDamageValue(stack.getDamageValue() + Math.max(1, (int) (amount / 4.0F)));
    }

    private boolean checkTotemDeathProtection(DamageSource source) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = getItemInHand(hand);
            if (!stack.is(Items.TOTEM_OF_UNDYING))
                continue;
            if (NeoForge.EVENT_BUS.post(new LivingUseTotemEvent(this, source)).isCanceled())
                return false;
            stack.shrink(1);
            setHealth(1.0F);
            removeAllEffects();
            addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
            addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
            addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
            return true;
        }
        return false;
    }

    /**
     * This stub only sets the flag after the event, with no drops, experience, death message or
     * kill credit, all of which Minecraft handles here.
     */
    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
            return;
        dead = true;
    }

    /**
     * No knockback event is posted and knockback resistance is ignored, unlike NeoForge, which
     * lets listeners change or cancel the push.
     */
    public void knockback(double strength, double x, double z) {
        Vec3 old = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(new Vec3(old.x / 2 - push.x, onGround() ? Math.min(0.4, old.y / 2 + strength) : old.y, old.z / 2 - push.z));
        hurtMarked = true;
    }

    /**
     * This stub tests ten points along the eye-to-eye line, whereas Minecraft clips a full ray and
     * gives false beyond 128 blocks.
     */
    public boolean hasLineOfSight(Entity other) {
        Vec3 from = new Vec3(getX(), getEyeY(), getZ());
        Vec3 to = new Vec3(other.getX(), other.getEyeY(), other.getZ());
        for (double t = 0; t < 1; t += 0.1)
            if (level().isSolid(net.minecraft.core.BlockPos.containing(from.lerp(to, t).x, from.lerp(to, t).y, from.lerp(to, t).z)))
                return false;
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    /** Keeps the stronger instance: a higher amplifier, or the same one lasting longer. */
    public boolean addEffect(MobEffectInstance instance) {
        // No NeoForge effect events are posted, so unlike the real method, listeners cannot block
        // or see an added effect.
        MobEffectInstance old = activeEffects.get(instance.getEffect().value());
        if (old != null && (old.getAmplifier() > instance.getAmplifier()
                || (old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration())))
            return false;
        activeEffects.put(instance.getEffect().value(), instance);
        if (instance.getEffect().value() == MobEffects.HEALTH_BOOST.value())
            maxHealth.addOrUpdateTransientModifier(HEALTH_BOOST_ID, 4.0 * (instance.getAmplifier() + 1));
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect.value()) == null)
            return false;
        if (effect.value() == MobEffects.HEALTH_BOOST.value()) {
            maxHealth.removeModifier(HEALTH_BOOST_ID);
            setHealth(health);
        }
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        List.copyOf(activeEffects.values()).forEach(e -> removeEffect(e.getEffect()));
        return any;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    /** Starts eating or drinking the main-hand item; it is used up after the item's use duration. */
    public void startUsingItem(InteractionHand hand) {
        // The hand argument is ignored and no start event is posted, while Minecraft uses the
        // given hand and lets listeners cancel or change the duration.
        useItemRemaining = getMainHandItem().isEmpty() ? 0 : getMainHandItem().getItem().getUseDuration();
    }

    protected void completeUsingItem() {
        ItemStack stack = getMainHandItem();
        ItemStack used = new ItemStack(stack.getItem());
        if (this instanceof Player player && stack.getFoodProperties(this) != null)
            player.getFoodData().eat(stack.getFoodProperties(this).nutrition(), stack.getFoodProperties(this).saturation());
        stack.shrink(1);
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used));
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance effect : List.copyOf(activeEffects.values()))
            if (!effect.tick())
                removeEffect(effect.getEffect());
        if (hurtTime > 0)
            hurtTime--;
        if (useItemRemaining > 0 && --useItemRemaining == 0)
            completeUsingItem();
        if (!isNoGravity())
            setDeltaMovement(getDeltaMovement().add(0, -0.08, 0));
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(onGround() ? Vec3.ZERO : getDeltaMovement().scale(0.91));
        if (isDeadOrDying() && !(this instanceof Player) && ++deathTime >= 20)
            discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Active effects are not saved, unlike Minecraft, and max health is stored as a bare base
        // value rather than in the attribute list.
        tag.putFloat("Health", health);
        tag.putDouble("MaxHealthBase", maxHealth.getBaseValue());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        maxHealth.setBaseValue(tag.getDouble("MaxHealthBase"));
        setHealth(tag.getFloat("Health"));
    }
}
