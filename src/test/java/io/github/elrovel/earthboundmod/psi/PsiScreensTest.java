/*
 * Drives the PSI menu and the quick wheel through simulated key presses, mouse moves and clicks.
 * Rendered frames are read as text lines to check what is listed and in which colour. The casts
 * the screens send are checked through Ness's TargetPP and latest chat line. level() sets the
 * experience level, which decides which PSI are offered: level 20 lists several, level 1 lists
 * none. It also refills PP to 100 so each cast's cost can be read off.
 */
package io.github.elrovel.earthboundmod.psi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.*;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.client.PsiMenuScreen;
import io.github.elrovel.earthboundmod.client.PsiQuickWheelScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class PsiScreensTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final ServerPlayer NESS = TestHost.join("Ness");

    /**
     * A full press and release, because the screens here open on R and G and act on keys such as
     * Down, Enter, F and digits.
     */
    static void key(int key) {
        MC.keyboardHandler.keyPress(MC.getWindow().getWindow(), key, 0, GLFW_PRESS, 0);
        MC.keyboardHandler.keyPress(MC.getWindow().getWindow(), key, 0, GLFW_RELEASE, 0);
    }

    static List<String> frame() {
        return MC.gameRenderer.render(0, true);
    }

    /** Hover comes from the last frame, so a frame is rendered before the click. */
    static List<String> click(int x, int y) {
        MC.mouseHandler.onMove(0, x, y);
        List<String> frame = frame();
        MC.mouseHandler.onPress(0, GLFW_MOUSE_BUTTON_LEFT, GLFW_PRESS, 0);
        return frame;
    }

    static void level(int level) {
        NESS.experienceLevel = level;
        TestHost.vars(NESS).TargetPP = 100;
        // One tick runs after the level and PP are set, before a screen is opened.
        TestHost.ticks(1);
    }

    /**
     * Matches a line that starts with the quoted text and ends with the colour as six upper-case
     * hex digits, for example 0x56ADD8 as "#56ADD8".
     */
    static boolean drawn(List<String> frame, String text, int color) {
        return frame.stream().anyMatch(l -> l.startsWith("text \"" + text + "\"") && l.endsWith(String.format("#%06X", color)));
    }

    @Test
    void menuListsUnlockedPsiAndSendsTheChosenOne() {
        level(20);
        key(GLFW_KEY_R);
        assertInstanceOf(PsiMenuScreen.class, MC.screen);
        List<String> frame = frame();
        // At level 20 the colour differs by entry: Lifeup α yellow, Lifeup β green and Healing α
        // pale green.
        assertTrue(drawn(frame, "PK Lifeup α", 0xFFFF00));
        assertTrue(drawn(frame, "PK Lifeup β", 0x00D800));
        assertTrue(drawn(frame, "PK Healing α", 0x88FF88));
        // Down then Enter picks the second row, Lifeup β. The menu closes and 8 PP are charged, so
        // 100 becomes 92.
        key(GLFW_KEY_DOWN);
        key(GLFW_KEY_ENTER);
        assertNull(MC.screen);
        assertEquals(92.0, TestHost.vars(NESS).TargetPP);
        assertEquals("[chat] Ness tried PK Lifeup β!", NESS.shownMessages.get(NESS.shownMessages.size() - 1));

        key(GLFW_KEY_R);
        // The click at 165, 12 selects the attack tab. The click on the tab's second row sends PK
        // Fire β and closes the menu, while the frame from before it shows Fire α and Freeze β.
        click(165, 12); // attack tab
        frame = click(215, 65); // its second row
        assertTrue(drawn(frame, "PK Fire α", 0xFFFF00));
        assertTrue(drawn(frame, "PK Freeze β", 0x56ADD8));
        assertNull(MC.screen);
        assertEquals("[chat] Ness tried PK Fire β!", NESS.shownMessages.get(NESS.shownMessages.size() - 1));

        key(GLFW_KEY_R);
        // A click at 300, 12 closes the menu.
        click(300, 12);
        assertNull(MC.screen);
        level(1);
        key(GLFW_KEY_R);
        // At level 1 the menu shows only the pale red notice.
        assertTrue(drawn(frame(), "No PSI learned yet", 0xFF8888));
        key(GLFW_KEY_ESCAPE);
        assertNull(MC.screen);
    }

    @Test
    void quickWheelAddsFavouritesClearsThemAndCastsOne() {
        level(12);
        key(GLFW_KEY_G);
        assertInstanceOf(PsiQuickWheelScreen.class, MC.screen);
        // Each F adds the next unlocked PSI as a favourite in slot order: Fire α at 6 PP, then
        // Lifeup α at 5 PP.
        key(GLFW_KEY_F);
        assertTrue(drawn(frame(), "1: α PK Fire α  PP: 6", 0xFFFFFF));
        key(GLFW_KEY_F);
        assertTrue(drawn(frame(), "2: α PK Lifeup α  PP: 5", 0xFFFFFF));
        key(GLFW_KEY_F); // every unlocked PSI is a favourite, so F clears them
        assertFalse(frame().stream().anyMatch(l -> l.contains("1: ")));
        // F re-adds Fire α as slot 1. Key 2 has no slot, so the wheel stays open. Key 1 casts Fire
        // α, and 100 minus 6 leaves 94.
        key(GLFW_KEY_F);
        key(GLFW_KEY_2);
        assertInstanceOf(PsiQuickWheelScreen.class, MC.screen);
        key(GLFW_KEY_1);
        assertNull(MC.screen);
        assertEquals(94.0, TestHost.vars(NESS).TargetPP);
        assertEquals("[chat] Ness tried PK Fire α!", NESS.shownMessages.get(NESS.shownMessages.size() - 1));
        key(GLFW_KEY_G);
        key(GLFW_KEY_ESCAPE);
        assertNull(MC.screen);
    }
}
