// Part of the stand-in for Minecraft/NeoForge: the launcher's loading: finds each mod by its neoforge.mods.toml, constructs its @Mod class,
// registers its @EventBusSubscriber classes and posts the loading events on the mod bus.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Dist DIST = Dist.CLIENT;
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;


    /** Loads every mod on the class path once. */
    public static synchronized void gatherAndInitializeMods() {
        if (loaded)
            return;
        loaded = true;
        Bootstrap.bootStrap();
        java.util.Objects.requireNonNull(NeoForgeRegistries.ATTACHMENT_TYPES);
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements())
                constructMod(tomls.nextElement(), loader);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Can't load the mods", e);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY)
            postToMods(new RegisterEvent(registry.key(), registry));
        postToMods(new FMLCommonSetupEvent());
        postToMods(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        postToMods(clientSetup);
        clientSetup.runEnqueuedWork();
        postToMods(new RegisterPayloadHandlersEvent());
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            ResourceKey<CreativeModeTab> key = CreativeModeTabs.VANILLA.stream().filter(k -> k.location().equals(id)).findFirst()
                    .orElse(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id));
            postToMods(new BuildCreativeModeTabContentsEvent(BuiltInRegistries.CREATIVE_MODE_TAB.get(id), key));
        }
    }

    private static <T extends Event & IModBusEvent> void postToMods(T event) {
        for (ModContainer mod : MODS)
            mod.getEventBus().post(event);
    }

    private static void constructMod(URL toml, ClassLoader loader) throws IOException, ReflectiveOperationException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the first modId in the file is read, where NeoForge loads every [[mods]] entry.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!modId.find())
            throw new IllegalStateException("No modId in " + toml);
        String id = modId.group(1);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modBus);
        MODS.add(container);
        List<Class<?>> classes = new ArrayList<>();
        // Loads every class under the root to read its annotations, without initializing it;
        // NeoForge reads them from a bytecode scan instead.
        for (String name : listClasses(toml))
            classes.add(Class.forName(name, false, loader));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id) && Arrays.asList(mod.dist()).contains(DIST))
                construct(type, modBus, container);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(DIST)
                    || !(subscriber.modid().isEmpty() || subscriber.modid().equals(id)))
                continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
    }

    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        // Takes the first public constructor, which is arbitrary when there are several, and
        // passes null for any other parameter type; NeoForge requires exactly one public
        // constructor and rejects other parameter types.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? DIST : null).toArray();
        constructor.newInstance(args);
    }

    /** The class names under the root that holds the mods.toml, in alphabetical order. */
    private static List<String> listClasses(URL toml) throws IOException {
        String url = toml.toString();
        List<String> names = new ArrayList<>();
        if (url.startsWith("jar:")) {
            try (JarFile jar = new JarFile(new URL(url.substring(4, url.indexOf("!/"))).getPath())) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(url.substring("file:".length(), url.length() - "META-INF/neoforge.mods.toml".length()));
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        return names.stream().filter(n -> !n.equals("module-info.class") && !n.startsWith("META-INF"))
                .map(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.').replace('\\', '.')).sorted().toList();
    }
}
