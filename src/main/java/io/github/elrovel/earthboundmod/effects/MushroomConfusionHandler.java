package io.github.elrovel.earthboundmod.effects;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * While the player has the confusion effect, rewrites the four movement keys each client tick.
 */
public class MushroomConfusionHandler {

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || mc.options == null) return;

        Player player = mc.player;
        // Guards the holder before hasEffect is called.
        if (ModEffects.MUSHROOM_CONFUSION == null) return;
        if (!player.hasEffect(ModEffects.MUSHROOM_CONFUSION)) {
            // Once the effect ends, one pass with the map cleared gives each key its own state back.
            if (ConfusionState.directionMap.isEmpty()) return;
            ConfusionState.directionMap.clear();
        } else {
            // Refresh confusion directions every 3 seconds
            ConfusionState.tick(player);
        }

        // Build reverse map to swap directions
        Map<String, String> reverseMap = new HashMap<>();
        // Inverts real to false into false to real. If up maps to left, reverseMap holds left to
        // up.
        for (Map.Entry<String, String> entry : ConfusionState.directionMap.entrySet()) {
            reverseMap.put(entry.getValue(), entry.getKey());
        }

        // Store current state of all keys, read from the keyboard: the mappings hold what this
        // handler set on the last tick.
        long window = mc.getWindow().getWindow();
        boolean up = InputConstants.isKeyDown(window, mc.options.keyUp.getKey().getValue());
        boolean down = InputConstants.isKeyDown(window, mc.options.keyDown.getKey().getValue());
        boolean left = InputConstants.isKeyDown(window, mc.options.keyLeft.getKey().getValue());
        boolean right = InputConstants.isKeyDown(window, mc.options.keyRight.getKey().getValue());

        // Apply reversed mapping
        mc.options.keyUp.setDown(getMappedState("up", reverseMap, up, down, left, right));
        mc.options.keyDown.setDown(getMappedState("down", reverseMap, up, down, left, right));
        mc.options.keyLeft.setDown(getMappedState("left", reverseMap, up, down, left, right));
        mc.options.keyRight.setDown(getMappedState("right", reverseMap, up, down, left, right));
    }

    private boolean getMappedState(String targetDir, Map<String, String> reverseMap,
                                   boolean up, boolean down, boolean left, boolean right) {
        // A missing entry falls back to the same direction, which keeps keys unchanged before the
        // first shuffle. With up mapped to left, the left key takes the up key's state.
        String sourceDir = reverseMap.getOrDefault(targetDir, targetDir);
        return switch (sourceDir) {
            case "up" -> up;
            case "down" -> down;
            case "left" -> left;
            case "right" -> right;
            default -> false;
        };
    }
}
