package io.github.elrovel.earthboundmod.client;

import io.github.elrovel.earthboundmod.network.PsiUseMessage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * A lightweight quick wheel for the 3 favorite PSI powers.
 * Shows unlocked favorites automatically; press 1-3 to cast.
 * ESC closes, F adds the next unlocked PSI as a favorite, and clears them when none can be added.
 */
public class PsiQuickWheelScreen extends Screen {

    /**
     * Read once in the constructor and never refreshed, so level changes while the screen is open
     * do not unlock anything. If the player was null it stays 0, which unlocks no grade since the
     * lowest requirement is 5.
     */
    private int playerLevel = 0;
    private final List<Grade> favoriteGrades = new ArrayList<>();
    private static final int MAX_FAVORITES = 3;

    /**
     * Record equality compares all fields, so contains and remove match entries from allGrades by
     * value.
     */
    private record Grade(String key, int ppCost, String gradeSymbol, int requiredLevel) {}

    private final List<Grade> allGrades = List.of(
            new Grade("pk_fire_alpha", 6, "α", 10),
            new Grade("pk_fire_beta", 12, "β", 25),
            new Grade("pk_fire_gamma", 20, "γ", 50),
            new Grade("pk_fire_omega", 42, "Ω", 70),
            new Grade("pk_freeze_alpha", 4, "α", 15),
            new Grade("pk_freeze_beta", 9, "β", 35),
            new Grade("pk_freeze_gamma", 18, "γ", 55),
            new Grade("pk_freeze_omega", 28, "Ω", 75),
            new Grade("pk_lifeup_alpha", 5, "α", 5),
            new Grade("pk_lifeup_beta", 8, "β", 30),
            new Grade("pk_lifeup_gamma", 13, "γ", 45),
            new Grade("pk_lifeup_omega", 24, "Ω", 70),
            new Grade("pk_healing_alpha", 5, "α", 20),
            new Grade("pk_healing_beta", 8, "β", 40),
            new Grade("pk_healing_gamma", 20, "γ", 60),
            new Grade("pk_healing_omega", 38, "Ω", 75)
    );

    public PsiQuickWheelScreen() {
        super(Component.translatable("earthbound.psi.quickwheel.title"));
        var mc = Minecraft.getInstance();
        var player = mc.player;
        if (player == null) {
            // Not ready yet — close immediately instead of crashing
            mc.setScreen(null);
            return;
        }
        // Unlock thresholds are compared against the player's XP level.
        this.playerLevel = player.experienceLevel;
    }

    private boolean isPsiUnlocked(Grade grade) {
        return playerLevel >= grade.requiredLevel();
    }

    /**
     * Slot numbers index this filtered list, so a locked favorite shifts later entries down one
     * digit.
     */
    private List<Grade> getVisibleFavorites() {
        return favoriteGrades.stream()
                .filter(this::isPsiUnlocked)
                .toList();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }

        // F: add the first unlocked PSI that is not yet a favorite, in allGrades order.
        if (keyCode == GLFW.GLFW_KEY_F) {
            // When all three slots are taken or every unlocked grade is a favorite, F clears the
            // favorites instead. At level 12 that adds pk_fire_alpha, then pk_lifeup_alpha.
            for (int i = 0; i < allGrades.size(); i++) {
                Grade g = allGrades.get(i);
                if (!isPsiUnlocked(g) || favoriteGrades.contains(g)) continue;
                if (favoriteGrades.size() < MAX_FAVORITES) {
                    favoriteGrades.add(g);
                    return true;
                }
                break;
            }
            favoriteGrades.clear();
            return true;
        }

        // Number keys 1-3 map to visible favorite slots
        if (keyCode >= GLFW.GLFW_KEY_1 && keyCode <= GLFW.GLFW_KEY_3) {
            // The digits 1 to 3 give index 0 to 2. For example, key 3 picks the third visible
            // favorite.
            int index = keyCode - GLFW.GLFW_KEY_1;
            List<Grade> visibleFavorites = getVisibleFavorites();
            // A digit with no matching slot is still consumed, and the screen stays open.
            if (index < visibleFavorites.size()) {
                Grade selected = visibleFavorites.get(index);
                PacketDistributor.sendToServer(
                        new PsiUseMessage(selected.key(), selected.ppCost()));
                Minecraft.getInstance().setScreen(null);
            }
            return true;
        }

        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // No background so the world stays visible
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);

        List<Grade> favorites = getVisibleFavorites();
        if (favorites.isEmpty()) {
            return; // Nothing to show
        }

        // Block is anchored near the centre. With width 320 and height 240, entries start at (60,
        // 80).
        int startX = width / 2 - 100;
        int startY = height / 2 - 40;
        int lineHeight = 20;

        // Header
        graphics.drawString(font, Component.translatable("earthbound.psi.favorites"),
                startX, startY - 30, 0xFFD700, false);

        // Favorite PSI entries with hotkey numbers
        for (int i = 0; i < favorites.size(); i++) {
            Grade g = favorites.get(i);
            String entry = (i + 1) + ": " + g.gradeSymbol() + " "
                    + Component.translatable("earthbound.psi.name." + g.key()).getString()
                    + "  " + Component.translatable("earthbound.psi.pp_cost", g.ppCost()).getString();
            graphics.drawString(font, Component.literal(entry), startX, startY + i * lineHeight, 0xFFFFFF, false);
        }

        // Instructions
        graphics.drawString(font, Component.translatable("earthbound.psi.instructions"), startX, startY + favorites.size() * lineHeight + 10, 0xAAAAAA, false);
    }
}
