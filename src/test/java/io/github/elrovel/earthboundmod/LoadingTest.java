/*
 * Loads the mod through a player join and then checks that its startup registrations took effect.
 * These cover items, sound events, the effect, entity types, the player-variable attachment and
 * the game rule. The test also checks the three payloads with their directions, both key mappings,
 * steak sand's creative tab, and a single death message.
 */
package io.github.elrovel.earthboundmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.client.EarthboundKeyMappings;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadingTest {
    /**
     * Builds an id in the mod's namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("earthboundmod", path);
    }

    @Test
    void modLoadsItsRegistriesPayloadsKeysAndTab() {
        ServerPlayer player = TestHost.join("Loader");
        for (String item : List.of("steaksand", "pk_fireball_item", "pk_freeze_item"))
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        // Exactly twelve sound events live in the mod's namespace, so adding or removing a sound
        // changes this count.
        assertEquals(12, BuiltInRegistries.SOUND_EVENT.keySet().stream().filter(k -> k.getNamespace().equals("earthboundmod")).count());
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(id("mushroom_confusion")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("pk_fire")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("pk_freeze")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("player_variables")));
        // A fresh GameRules object holds only defaults, so this checks that the rule's default is
        // true and not a value set in some world.
        assertTrue(new GameRules().getBoolean(EarthboundRegistry.CAN_USE_PSI));
        // Direction is part of the check: psi_use must be server-bound and both sync payloads
        // client-bound, matching playToServer and playToClient.
        assertTrue(NetworkRegistry.isRegistered(id("psi_use"), PacketFlow.SERVERBOUND));
        assertTrue(NetworkRegistry.isRegistered(id("teammate_sync"), PacketFlow.CLIENTBOUND));
        assertTrue(NetworkRegistry.isRegistered(id("player_variables_sync"), PacketFlow.CLIENTBOUND));

        var keys = Minecraft.getInstance().options.keyMappings;
        // Counting by identity catches a mapping that was registered more than once, not only one
        // that is absent.
        assertEquals(1, keys.stream().filter(k -> k == EarthboundKeyMappings.PSI_MENU_KEY).count());
        assertEquals(1, keys.stream().filter(k -> k == EarthboundKeyMappings.PSI_QUICK_KEY).count());
        // The default bindings are R for the menu key and G for the quick key.
        assertEquals(GLFW.GLFW_KEY_R, EarthboundKeyMappings.PSI_MENU_KEY.getKey().getValue());
        assertEquals(GLFW.GLFW_KEY_G, EarthboundKeyMappings.PSI_QUICK_KEY.getKey().getValue());

        // Steak sand must appear in the food-and-drinks tab and not in combat, which checks that
        // buildTabContentsVanilla picks the right tab.
        var food = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.FOOD_AND_DRINKS.location()).getDisplayItems();
        assertTrue(food.stream().anyMatch(s -> s.is(EarthboundRegistry.STEAKSAND.get())));
        assertFalse(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.COMBAT.location()).getDisplayItems().stream()
                .anyMatch(s -> s.is(EarthboundRegistry.STEAKSAND.get())));

        // One death announced once: the death-message listener is registered a single time.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(player, player.damageSources().generic()));
        // shownMessages must hold exactly this one line: the translated player_death text with the
        // player's name as its argument, behind the chat prefix.
        assertEquals(List.of("[chat] " + Component.translatable("message.earthboundmod.player_death", "Loader").getString()),
                player.shownMessages);
    }
}
