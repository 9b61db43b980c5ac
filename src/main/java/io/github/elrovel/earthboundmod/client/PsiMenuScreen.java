/*
 * Client screen that lists the PSI abilities unlocked by the player's experience level, split into
 * heal and attack tabs, and sends the chosen one to the server. The constructor fills both lists
 * once. Each frame, render draws the tabs, the rows and an info panel, and records hoveredIndex
 * and closeButtonX; mouseClicked reads both, so clicks act on the last rendered frame. Arrow or
 * W/S keys move selectedIndex. Enter, or a click on a row, sends a PsiUseMessage with the ability
 * key and PP cost and then closes the screen.
 */
package io.github.elrovel.earthboundmod.client;

import io.github.elrovel.earthboundmod.network.PsiUseMessage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class PsiMenuScreen extends Screen {

    /**
     * key is both the ability id sent to the server and the suffix of its name translation key;
     * ppCost is shown in the panel and sent with the message; descKey names the effect text.
     */
    private record PsiInfo(String key, int ppCost, String descKey) {
    }

    private final List<PsiInfo> healOptions = new ArrayList<>();
    private final List<PsiInfo> attackOptions = new ArrayList<>();
    /**
     * Keyboard selection within the current tab; reset to 0 on each tab switch so it stays inside
     * the new list.
     */
    private int selectedIndex = 0;
    /**
     * Row under the mouse as of the last render, or -1; mouseClicked uses it instead of
     * hit-testing again.
     */
    private int hoveredIndex = -1;
    private final int closeButtonSize = 12;
    /**
     * Assigned in render from the screen width, so it is 0 until the first frame is drawn.
     */
    private int closeButtonX;
    private final int closeButtonY = 10;

    private enum Tab {
        HEAL,
        ATTACK
    }

    /**
     * The menu always opens on HEAL, even when that list is empty: at level 1 only pk_freeze_alpha
     * is unlocked, so the heal tab shows the empty warning until the attack tab is clicked.
     */
    private Tab currentTab = Tab.HEAL;

    public PsiMenuScreen() {
        super(Component.translatable("earthbound.psi.menu.title"));
        LocalPlayer player = Minecraft.getInstance().player;
        ClientLevel level = Minecraft.getInstance().level;
        // With no player, both lists stay empty and render shows only the empty-tab warning.
        if (player == null) {
            return;
        }
        // Without a level, it clears the current screen and returns before any options are built.
        if (level == null) {
            Minecraft.getInstance().setScreen(null);
            return;
        }

        // An ability is added only once the XP level reaches its threshold. Lists keep insertion
        // order (all lifeup grades, then all healing grades), not unlock order. At level 20, heal
        // holds lifeup alpha, lifeup beta and healing alpha; attack holds fire alpha, fire beta,
        // freeze alpha and freeze beta.
        int mcLevel = player.experienceLevel;

        // Heal PSIs
        if (mcLevel >= 2)
            healOptions.add(new PsiInfo("pk_lifeup_alpha", 5, "earthbound.psi.desc.pk_lifeup_alpha"));
        if (mcLevel >= 20)
            healOptions.add(new PsiInfo("pk_lifeup_beta", 8, "earthbound.psi.desc.pk_lifeup_beta"));
        if (mcLevel >= 39)
            healOptions.add(new PsiInfo("pk_lifeup_gamma", 13, "earthbound.psi.desc.pk_lifeup_gamma"));
        if (mcLevel >= 70)
            healOptions.add(new PsiInfo("pk_lifeup_omega", 24, "earthbound.psi.desc.pk_lifeup_omega"));

        if (mcLevel >= 10)
            healOptions.add(new PsiInfo("pk_healing_alpha", 5, "earthbound.psi.desc.pk_healing_alpha"));
        if (mcLevel >= 24)
            healOptions.add(new PsiInfo("pk_healing_beta", 8, "earthbound.psi.desc.pk_healing_beta"));
        if (mcLevel >= 53)
            healOptions.add(new PsiInfo("pk_healing_gamma", 20, "earthbound.psi.desc.pk_healing_gamma"));
        if (mcLevel >= 75)
            healOptions.add(new PsiInfo("pk_healing_omega", 38, "earthbound.psi.desc.pk_healing_omega"));

        // Attack PSIs
        if (mcLevel >= 3)
            attackOptions.add(new PsiInfo("pk_fire_alpha", 6, "earthbound.psi.desc.pk_fire_alpha"));
        if (mcLevel >= 19)
            attackOptions.add(new PsiInfo("pk_fire_beta", 12, "earthbound.psi.desc.pk_fire_beta"));
        if (mcLevel >= 37)
            attackOptions.add(new PsiInfo("pk_fire_gamma", 20, "earthbound.psi.desc.pk_fire_gamma"));
        if (mcLevel >= 64)
            attackOptions.add(new PsiInfo("pk_fire_omega", 42, "earthbound.psi.desc.pk_fire_omega"));

        if (mcLevel >= 1)
            attackOptions.add(new PsiInfo("pk_freeze_alpha", 4, "earthbound.psi.desc.pk_freeze_alpha"));
        if (mcLevel >= 11)
            attackOptions.add(new PsiInfo("pk_freeze_beta", 9, "earthbound.psi.desc.pk_freeze_beta"));
        if (mcLevel >= 33)
            attackOptions.add(new PsiInfo("pk_freeze_gamma", 18, "earthbound.psi.desc.pk_freeze_gamma"));
        if (mcLevel >= 46)
            attackOptions.add(new PsiInfo("pk_freeze_omega", 28, "earthbound.psi.desc.pk_freeze_omega"));

        // At level 0 nothing is unlocked, so the current screen is cleared.
        if (healOptions.isEmpty() && attackOptions.isEmpty()) {
            Minecraft.getInstance().setScreen(null);
        }
    }

    /**
     * Key handling, clicks and rendering all read the list through here, so they always act on the
     * visible tab.
     */
    private List<PsiInfo> getCurrentOptions() {
        return currentTab == Tab.HEAL ? healOptions : attackOptions;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        List<PsiInfo> options = getCurrentOptions();
        // With nothing to navigate, every key except Escape returns false without reaching the
        // base handler.
        if (options.isEmpty())
            return false;
        if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
            // Adding size before the modulo keeps the index non-negative: with 3 options, Up from
            // 0 gives (0 - 1 + 3) % 3 = 2, which wraps to the last row.
            selectedIndex = (selectedIndex - 1 + options.size()) % options.size();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
            selectedIndex = (selectedIndex + 1) % options.size();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            PsiInfo selected = options.get(selectedIndex);
            // The message carries the ability key and its PP cost exactly as listed here; the
            // screen closes right after sending.
            PacketDistributor.sendToServer(new PsiUseMessage(selected.key(), selected.ppCost()));
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The close box is tested first, with inclusive edges, against the closeButtonX stored by
        // the last render.
        List<PsiInfo> options = getCurrentOptions();
        // Check close button
        if (mouseX >= closeButtonX && mouseX <= closeButtonX + closeButtonSize &&
                mouseY >= closeButtonY && mouseY <= closeButtonY + closeButtonSize) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        // Tab switching
        int centerX = this.width / 2;
        // These values must match the tab layout in render: the heal label spans x from centerX -
        // 80 to centerX - 20 and the attack label from centerX to centerX + 60, both within y 10
        // to 25.
        int tabSpacing = 80;
        int tabStartX = centerX - tabSpacing;
        if (mouseY >= closeButtonY && mouseY <= closeButtonY + 15) {
            if (mouseX >= tabStartX && mouseX <= tabStartX + 60) {
                // A click on an empty tab is still consumed but leaves the current tab unchanged.
                if (!healOptions.isEmpty()) {
                    currentTab = Tab.HEAL;
                    selectedIndex = 0;
                }
                return true;
            } else if (mouseX >= tabStartX + tabSpacing && mouseX <= tabStartX + tabSpacing + 60) {
                if (!attackOptions.isEmpty()) {
                    currentTab = Tab.ATTACK;
                    selectedIndex = 0;
                }
                return true;
            }
        }
        // A click with any mouse button on a hovered row casts it. The bounds check matters
        // because render returns early on an empty tab without resetting hoveredIndex.
        if (hoveredIndex >= 0 && hoveredIndex < options.size()) {
            PsiInfo selected = options.get(hoveredIndex);
            PacketDistributor.sendToServer(new PsiUseMessage(selected.key(), selected.ppCost()));
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        List<PsiInfo> options = getCurrentOptions();

        int centerX = this.width / 2;
        int leftX = centerX - 150;
        int rightX = centerX + 50;
        // Rows start at y 40, 20 pixels apart. The backing panel spans x from centerX - 160 to
        // centerX + 150 and grows with the list, so 3 options fill y 30 to 160.
        int topY = 40;

        // Background
        graphics.fill(leftX - 10, topY - 10, rightX + 100, topY + options.size() * 20 + 60, 0xAA000000);

        // Close button
        closeButtonX = this.width - closeButtonSize - 10;
        // The box sits 10 pixels in from the right edge, at the position stored above for
        // mouseClicked's hit test.
        graphics.fill(closeButtonX, closeButtonY, closeButtonX + closeButtonSize, closeButtonY + closeButtonSize,
                0xFF000000);
        graphics.drawString(font, "×", closeButtonX + 3, closeButtonY + 1, 0xFF5555, false);

        // Tabs (always show, highlight selected tab and empty tabs differently)
        Component healTab = Component.translatable("earthbound.psi.tab.heal");
        Component attackTab = Component.translatable("earthbound.psi.tab.attack");
        Tab[] tabValues = { Tab.HEAL, Tab.ATTACK };
        Component[] tabLabels = { healTab, attackTab };
        int tabSpacing = 80;
        int tabStartX = centerX - tabSpacing;
        for (int i = 0; i < tabLabels.length; i++) {
            int tabX = tabStartX + i * tabSpacing;
            // A tab is dimmed when its list is empty, but the yellow of the current tab takes
            // precedence even if that tab is empty.
            boolean tabAvailable = (tabValues[i] == Tab.HEAL && !healOptions.isEmpty()) ||
                    (tabValues[i] == Tab.ATTACK && !attackOptions.isEmpty());
            int color;
            if (currentTab == tabValues[i])
                color = 0xFFFF00; // selected
            else if (tabAvailable)
                color = 0xAAAAAA; // available
            else
                color = 0x555555; // empty
            graphics.drawString(font, tabLabels[i], tabX, closeButtonY + 2, color, false);
        }

        // PSI list for current tab
        if (options.isEmpty()) {
            Component warning = Component.translatable("earthbound.psi.tab.empty");
            graphics.drawString(font, warning, centerX - 80, topY + 40, 0xFF8888, false);
            // Returning here skips the hover scan, so hoveredIndex keeps its earlier value.
            return;
        }

        // PSI list
        hoveredIndex = -1;
        // Rows are 80 pixels wide at rightX and 20 tall, with inclusive edges, so break gives a
        // shared border to the upper row; with topY 40, mouseY 65 falls in row 1 (y 60 to 80).
        for (int i = 0; i < options.size(); i++) {
            int itemY = topY + i * 20;
            if (mouseX >= rightX && mouseX <= rightX + 80 && mouseY >= itemY && mouseY <= itemY + 20) {
                hoveredIndex = i;
                break;
            }
        }

        // Render PSI list with color and grade
        for (int i = 0; i < options.size(); i++) {
            var psi = options.get(i);
            int itemY = topY + i * 20;
            // Color code by type
            String psiType = getPsiType(psi.key());
            int baseColor;
            switch (psiType) {
                case "lifeup" -> baseColor = 0x00FF00;
                case "healing" -> baseColor = 0x88FF88;
                case "fire" -> baseColor = 0xFF4444;
                case "freeze" -> baseColor = 0x66CCFF;
                default -> baseColor = 0xFFFFFF;
            }
            // Apply grade brightness
            float brightness = getGradeBrightness(psi.key());
            // The type colour is scaled by grade, then replaced by yellow for both the hovered row
            // and the keyboard-selected row, so two rows can be yellow at once.
            int color = applyBrightness(baseColor, brightness);
            // Highlight if hovered or selected
            if (hoveredIndex == i || selectedIndex == i) {
                color = 0xFFFF00; // Yellow highlight
            }
            graphics.drawString(font, Component.translatable("earthbound.psi.name." + psi.key()), rightX, itemY,
                    color, false);
        }

        // PSI info display
        PsiInfo info = null;
        // The hovered row takes precedence over the keyboard selection for the info panel.
        if (hoveredIndex >= 0 && hoveredIndex < options.size()) {
            info = options.get(hoveredIndex);
        } else if (selectedIndex >= 0 && selectedIndex < options.size()) {
            info = options.get(selectedIndex);
        }

        if (info != null) {
            int infoY = topY;
            graphics.drawString(font, Component.translatable("earthbound.psi.pp_cost", info.ppCost()), leftX, infoY,
                    0x00FF00, false);
            infoY += 12;
            graphics.drawString(font, Component.translatable("earthbound.psi.effect",
                    Component.translatable(info.descKey())), leftX, infoY, 0xFFFFFF, false);

            // Tooltip on hover
            if (hoveredIndex >= 0) {
                // The tooltip repeats the panel text at the cursor only while a row is hovered.
                graphics.renderTooltip(font, List.of(
                        Component.translatable("earthbound.psi.pp_cost", info.ppCost()).getVisualOrderText(),
                        Component.translatable("earthbound.psi.effect", Component.translatable(info.descKey()))
                                .getVisualOrderText()),
                        mouseX, mouseY);
            }
        }
    }

    /**
     * Matches by substring in a fixed order and returns "other" when no type name occurs; the
     * result picks the base colour in render.
     */
    private String getPsiType(String key) {
        // Determine PSI type for color coding
        if (key.contains("lifeup"))
            return "lifeup";
        if (key.contains("healing"))
            return "healing";
        if (key.contains("fire"))
            return "fire";
        if (key.contains("freeze"))
            return "freeze";
        return "other";
    }

    /**
     * Utility method to check if the player has at least one available PSI spell
     * based on their experience level. Used by the client tick handler to determine
     * if PSI menu should be opened.
     */
    public static boolean hasAvailablePsi(Player player) {
        // Only the XP level is checked: level 1 or more gives true, matching the lowest threshold
        // in the constructor (pk_freeze_alpha at level 1). A null player gives false.
        if (player == null)
            return false;
        int mcLevel = player.experienceLevel;
        if (mcLevel >= 1)
            return true;

        return false;
    }

    /**
     * The grade comes from the key's suffix; a key without a known suffix keeps full brightness.
     */
    private float getGradeBrightness(String key) {
        // Lower grades (Alpha/Beta) are brighter, higher grades (Gamma/Omega) are more
        // muted
        if (key.endsWith("alpha"))
            return 1.0f; // Brightest
        if (key.endsWith("beta"))
            return 0.85f;
        if (key.endsWith("gamma"))
            return 0.7f;
        if (key.endsWith("omega"))
            return 0.55f; // Most muted
        return 1.0f;
    }

    /**
     * Scales each RGB channel and truncates toward zero, dropping any alpha byte in baseColor. For
     * 0xFF4444 at 0.85, red 255 becomes 216 and green and blue 68 become 57, giving 0xD83939.
     */
    private int applyBrightness(int baseColor, float brightness) {
        int r = (int) (((baseColor >> 16) & 0xFF) * brightness);
        int g = (int) (((baseColor >> 8) & 0xFF) * brightness);
        int b = (int) ((baseColor & 0xFF) * brightness);
        return (r << 16) | (g << 8) | b;
    }
}
