/*
 * Collects translation keys from a fixed list, from string literals in the main sources and from
 * each item in the mod's namespace. Every key must translate to something other than itself. Each
 * mod sound event's first listed file must exist as an .ogg. Finally, a rendered frame must use
 * the HUD texture with no mod resource marked MISSING.
 */
package io.github.elrovel.earthboundmod;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.init.EarthboundEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    private static final ClassLoader LOADER = ResourcesTest.class.getClassLoader();

    @Test
    void everyTranslationKeySoundAndHudTextureExists() throws IOException {
        TestHost.join("Viewer");
        Set<String> keys = new TreeSet<>(List.of("effect.earthboundmod.mushroom_confusion", "gamerule.canUsePsi",
                EarthboundEntities.PK_FIRE.getDescriptionId(), EarthboundEntities.PK_FREEZE.getDescriptionId()));
        // Confirms that the effect holder is bound before its translation key is checked.
        assertTrue(ModEffects.MUSHROOM_CONFUSION.isBound());
        // Matches quoted literals that start with earthbound., message. or key. followed by
        // lowercase letters, underscores and dots; a match ending in a dot is treated as a prefix
        // below.
        Pattern literal = Pattern.compile("\"((?:earthbound|message|key)\\.[a-z_.]+)\"");
        // The source path is relative to the working directory, so this only finds files when run
        // from the project root.
        try (var files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(file));
                while (m.find())
                    keys.add(m.group(1));
            }
        }
        // Each prefix is expanded to sixteen PSI names, four kinds times four grades; for example,
        // a prefix "x." gains "x.pk_fire_alpha" through "x.pk_healing_omega". Iterating over a
        // copy avoids changing the set while looping over it.
        for (String prefix : List.copyOf(keys))
            if (prefix.endsWith("."))
                for (String kind : List.of("fire", "freeze", "lifeup", "healing"))
                    for (String grade : List.of("alpha", "beta", "gamma", "omega"))
                        keys.add(prefix + "pk_" + kind + "_" + grade);
        // Bare prefixes are dropped because they are not keys in their own right.
        keys.removeIf(k -> k.endsWith("."));
        BuiltInRegistries.ITEM.forEach(item -> {
            if (item.getDescriptionId().startsWith("item.earthboundmod."))
                keys.add(item.getDescriptionId());
        });
        for (String key : keys)
            assertNotEquals(key, Component.translatable(key).getString(), key);

        JsonObject sounds;
        try (var in = LOADER.getResourceAsStream("assets/earthboundmod/sounds.json")) {
            sounds = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (ResourceLocation id : BuiltInRegistries.SOUND_EVENT.keySet()) {
            if (!id.getNamespace().equals("earthboundmod"))
                continue;
            // Only the first file listed for each sound is checked; ResourceLocation.parse gives
            // it the minecraft namespace if the entry names none.
            ResourceLocation file = ResourceLocation.parse(sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds").get(0).getAsString());
            assertNotNull(LOADER.getResource("assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg"), id.toString());
        }

        List<String> frame = Minecraft.getInstance().gameRenderer.render(1.0F, true);
        // The frame must blit the HUD texture, and no line naming a mod resource may end in
        // MISSING.
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("blit earthboundmod:textures/screens/earthboundhud.png")));
        assertTrue(frame.stream().noneMatch(line -> line.contains("earthboundmod:") && line.endsWith("MISSING")), String.join("\n", frame));
    }
}
