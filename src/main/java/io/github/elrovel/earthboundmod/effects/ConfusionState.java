/*
 * Holds one static remapping of the four movement directions, rebuilt as a random permutation each
 * time tick has been called 60 times; callers read directionMap to learn which direction each real
 * direction now stands for.
 */
package io.github.elrovel.earthboundmod.effects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.entity.player.Player;

public class ConfusionState {
    public static Map<String, String> directionMap = new HashMap<>();

    /**
     * Static, so every caller shares one count; the map stays empty until the first 60 calls and
     * keeps its last shuffle between rebuilds.
     */
    private static int tickCounter = 0;
    private static final Random random = new Random();

    public static void tick(Player player) {
        tickCounter++;

        // Shuffle directions every 3 seconds (60 ticks)
        if (tickCounter >= 60) {
            tickCounter = 0;
            directionMap.clear();

            // Shuffle mapping from real direction to false direction
            String[] directions = {"up", "down", "left", "right"};
            List<String> shuffled = new ArrayList<>(List.of(directions));
            Collections.shuffle(shuffled);
            for (int i = 0; i < directions.length; i++) {
                directionMap.put(directions[i], shuffled.get(i));
            }
        }
    }
}
