package io.github.elrovel.earthboundmod.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Handles keybinding registration for the mod.
 * Registers the PSI menu and quick wheel key bindings.
 */
public class EarthboundKeyMappings {

    /**
     * Key binding for opening the PSI menu (default: R key).
     */
    public static final KeyMapping PSI_MENU_KEY = new KeyMapping(
            "key.earthbound.psi_menu", // Translation key
            GLFW.GLFW_KEY_R,           // Default key (R)
            "key.categories.earthbound" // Category
    );

    /**
     * Key binding for opening the PSI quick wheel (default: G key).
     */
    public static final KeyMapping PSI_QUICK_KEY = new KeyMapping(
            "key.earthbound.psi_quick",
            GLFW.GLFW_KEY_G,
            "key.categories.earthbound"
    );

    /**
     * Registers all key mappings for the mod.
     *
     * @param event the key mapping registration event
     */
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The mapping has to be registered in this event for isDown() to track the key and for the
        // key to be listed in the controls screen.
        event.register(PSI_MENU_KEY);
        event.register(PSI_QUICK_KEY);
    }
}
