/*
 * Declares the mod's content registries under the "earthboundmod" namespace: three items, twelve
 * sound events and a creative tab register, plus a listener that adds steaksand to the vanilla
 * food and drinks tab and a "canUsePsi" player game rule that defaults to true. Register calls
 * only queue entries, so each holder gives its value only after its register has been processed
 * during game registration. The game rule is created when the class's static fields are set, and
 * the empty registerGameRules method exists only so that calling it loads the class.
 */
package io.github.elrovel.earthboundmod.init;

import io.github.elrovel.earthboundmod.item.SteakSandItem;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EarthboundRegistry {
    /**
     * ITEMS must stay above the item fields for the same reason SOUNDS must stay above the sound
     * holders: static fields are set in order.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("earthboundmod");

    // Items
    public static final DeferredItem<Item> STEAKSAND = register("steaksand", SteakSandItem::new);
    /**
     * This and the next item are plain Item objects with no behavior of their own.
     */
    public static final DeferredItem<Item> PK_FIREBALL_ITEM = register("pk_fireball_item", Item::new);
    public static final DeferredItem<Item> PK_FREEZE_ITEM = register("pk_freeze_item", Item::new);

    /**
     * Every item gets a fresh default Item.Properties, and the supplier turns those properties
     * into the item instance.
     */
    private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
        return ITEMS.registerItem(name, supplier, new Item.Properties());
    }

    // Sounds
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "earthboundmod");
    /**
     * SOUNDS must stay declared above these holders: static fields are set in order, so a holder
     * declared first would find SOUNDS still null.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> HURT = sound("hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> HEAL = sound("heal");
    public static final DeferredHolder<SoundEvent, SoundEvent> CRITICAL = sound("critical");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIE = sound("die");
    public static final DeferredHolder<SoundEvent, SoundEvent> AILMENT = sound("ailment");
    public static final DeferredHolder<SoundEvent, SoundEvent> AILMENT_HEAL = sound("ailment_heal");
    public static final DeferredHolder<SoundEvent, SoundEvent> USE_PP = sound("use_pp");
    public static final DeferredHolder<SoundEvent, SoundEvent> EAT_DRINK = sound("eat_drink");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_CAST = sound("fire_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_HIT = sound("fire_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> FREEZE_CAST = sound("freeze_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> FREEZE_HIT = sound("freeze_hit");

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        // Each sound's id is the namespace plus its registry name, so "hurt" becomes
        // earthboundmod:hurt; a variable-range event lets its hearing distance grow with the
        // volume it is played at.
        return SOUNDS.register(name,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("earthboundmod", name)));
    }

    // Creative Tabs
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB,
            "earthboundmod");

    @SubscribeEvent
    public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
        // Comparing the tab key with == works because the game interns resource keys, so equal
        // keys are the same object.
        if (tabData.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            // Only steaksand is placed in a vanilla tab here, so the two PK items appear in no
            // creative tab through this method.
            tabData.accept(STEAKSAND.get());
        }
    }

    // Game Rules
    public static final GameRules.Key<GameRules.BooleanValue> CAN_USE_PSI = GameRules.register("canUsePsi",
            GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));

    // Ensure static registrations fire during mod initialization.
    public static void registerGameRules() {
    }
}
