/*
 * Declares a deferred registry of sound events under the earthboundmod namespace and queues twelve
 * entries in it. Each entry is a variable-range sound event whose location matches its registry
 * name. Other code plays them through the returned holders once registration has run.
 */
package io.github.elrovel.earthboundmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EarthboundModSounds {
	/**
	 * Entries are only created after this register is attached to the mod event bus and
	 * registration fires. Before that, get() on any holder below cannot resolve.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "earthboundmod");
	/**
	 * createVariableRangeEvent makes the audible distance follow the volume the sound is played
	 * at. The location must match a sounds.json entry in the earthboundmod assets for anything to
	 * be heard.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> HURT = REGISTRY.register("hurt", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "hurt")));
	public static final DeferredHolder<SoundEvent, SoundEvent> HEAL = REGISTRY.register("heal", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "heal")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CRITICAL = REGISTRY.register("critical", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "critical")));
	public static final DeferredHolder<SoundEvent, SoundEvent> DIE = REGISTRY.register("die", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "die")));
	public static final DeferredHolder<SoundEvent, SoundEvent> AILMENT = REGISTRY.register("ailment", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "ailment")));
	/**
	 * Registry names must be unique within this register, so a second "ailment" entry would fail
	 * at registration.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> AILMENT_HEAL = REGISTRY.register("ailment_heal", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "ailment_heal")));
	public static final DeferredHolder<SoundEvent, SoundEvent> USE_PP = REGISTRY.register("use_pp", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "use_pp")));
	public static final DeferredHolder<SoundEvent, SoundEvent> EAT_DRINK = REGISTRY.register("eat_drink", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "eat_drink")));
	/**
	 * Each supplier runs only when the registry fires, so no SoundEvent exists while this class is
	 * merely loaded.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_CAST = REGISTRY.register("fire_cast", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "fire_cast")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_HIT = REGISTRY.register("fire_hit", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "fire_hit")));
	public static final DeferredHolder<SoundEvent, SoundEvent> FREEZE_CAST = REGISTRY.register("freeze_cast", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "freeze_cast")));
	/**
	 * A new sound needs a holder here, a matching sounds.json entry and its audio file.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> FREEZE_HIT = REGISTRY.register("freeze_hit", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("earthboundmod", "freeze_hit")));


}
