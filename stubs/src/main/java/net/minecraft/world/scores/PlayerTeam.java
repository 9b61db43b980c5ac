// Part of the stand-in for Minecraft/NeoForge: a scoreboard team.
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
