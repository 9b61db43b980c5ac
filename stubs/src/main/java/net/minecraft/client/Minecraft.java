// Part of the stand-in for Minecraft/NeoForge: the client: its player and level (vanilla state copied from the integrated server each tick), screen, input, frames.
package net.minecraft.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client state here comes from reading the integrated server's objects directly on each unpaused
 * tick: joining players get LocalPlayer copies, other entities are created through their type, and
 * only the fields that copyState sets are carried over.
 */
public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    private final Window window = new Window();
    private final ClientPacketListener connection = new ClientPacketListener();
    private MinecraftServer singleplayerServer;
    /** The client copy of each server entity in this client's level, by server entity id. */
    private final Map<Integer, Entity> copies = new HashMap<>();
    /** The players of the other clients joined to the integrated server, by id. */
    private final Map<UUID, LocalPlayer> otherClients = new HashMap<>();

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public ClientPacketListener getConnection() { return connection; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public void setSingleplayerServer(MinecraftServer server) { this.singleplayerServer = server; }
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }

    /**
     * Passing null only closes the current screen here, while the game opens the title screen when
     * there is no level and the death screen when the player is dying.
     */
    public void setScreen(Screen newScreen) {
        if (screen != null)
            screen.removed();
        screen = newScreen;
        if (newScreen != null)
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    private ClientLevel newLevel(ServerLevel serverLevel) {
        return new ClientLevel(serverLevel.dimension(), serverLevel.registryAccess(), serverLevel.getLevelData(), serverLevel.getScoreboard());
    }

    /** Makes the client player of a joining server player: this client's for the first one, another client's after. */
    public LocalPlayer handleLogin(ServerPlayer serverPlayer) {
        connection.playerInfos().put(serverPlayer.getUUID(), new PlayerInfo());
        boolean ours = player == null || player.getUUID().equals(serverPlayer.getUUID());
        ClientLevel clientLevel = ours && level != null ? level : newLevel(serverPlayer.serverLevel());
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, serverPlayer.getGameProfile());
        copyState(serverPlayer, localPlayer);
        if (!ours) {
            otherClients.put(serverPlayer.getUUID(), localPlayer);
            return localPlayer;
        }
        if (player != null)
            level.removeEntity(player);
        level = clientLevel;
        player = localPlayer;
        level.addEntity(player);
        copies.put(serverPlayer.getId(), player);
        return player;
    }

    /** A respawned player gets a new client player, as the game makes one. */
    public LocalPlayer handleRespawn(ServerPlayer serverPlayer) {
        return handleLogin(serverPlayer);
    }

    public void handleLogout(ServerPlayer serverPlayer) {
        otherClients.remove(serverPlayer.getUUID());
        connection.playerInfos().remove(serverPlayer.getUUID());
        if (player != null && player.getUUID().equals(serverPlayer.getUUID())) {
            player = null;
            level = null;
            copies.clear();
            setScreen(null);
        }
    }

    /** One game loop step: the integrated server ticks unless the game is paused, then the client. */
    public void runTick(boolean renderLevel) {
        // renderLevel is ignored and no frame is rendered here, while the game's loop step also
        // renders through its game renderer.
        if (!isPaused() && singleplayerServer != null)
            singleplayerServer.tickServer(() -> true);
        tick();
    }

    public void tick() {
        if (!isPaused())
            syncFromServer();
        // Pre and Post are posted back to back, with no client ticking between them, where the
        // game ticks the GUI, the level and its entities.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Copies the vanilla state of the server's entities to their client copies, as the game's packets do. */
    private void syncFromServer() {
        if (singleplayerServer == null)
            return;
        for (ServerPlayer serverPlayer : singleplayerServer.getPlayerList().getPlayers()) {
            connection.getPlayerInfo(serverPlayer.getUUID()).setGameMode(serverPlayer.gameMode.getGameModeForPlayer());
            LocalPlayer other = otherClients.get(serverPlayer.getUUID());
            if (other != null)
                copyState(serverPlayer, other);
        }
        if (player == null)
            return;
        ServerPlayer self = singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (self.level().dimension() != level.dimension()) {
            level.removeEntity(player);
            level = newLevel(self.serverLevel());
            level.addEntity(player);
            copies.clear();
        }
        copies.put(self.getId(), player);
        List<Entity> serverEntities = self.serverLevel().getEntities();
        for (Entity entity : serverEntities) {
            Entity copy = copies.get(entity.getId());
            if (copy == null) {
                copy = entity instanceof ServerPlayer sp ? new RemotePlayer(level, sp.getGameProfile()) : entity.getType().create(level);
                copies.put(entity.getId(), copy);
                level.addEntity(copy);
            }
            copyState(entity, copy);
        }
        copies.entrySet().removeIf(e -> {
            boolean gone = serverEntities.stream().noneMatch(s -> s.getId() == e.getKey());
            if (gone)
                level.removeEntity(e.getValue());
            return gone;
        });
    }

    private void copyState(Entity from, Entity to) {
        to.setPos(from.getX(), from.getY(), from.getZ());
        to.setDeltaMovement(from.getDeltaMovement());
        to.setYRot(from.getYRot());
        to.setXRot(from.getXRot());
        to.setSprinting(from.isSprinting());
        to.setOnGround(from.onGround());
        to.setAirSupply(from.getAirSupply());
        to.setRemainingFireTicks(from.getRemainingFireTicks());
        to.hurtMarked = from.hurtMarked;
        if (from.getVehicle() == null)
            to.stopRiding();
        else if (copies.get(from.getVehicle().getId()) != null && to.getVehicle() != copies.get(from.getVehicle().getId()))
            to.startRiding(copies.get(from.getVehicle().getId()));
        if (from instanceof LivingEntity source && to instanceof LivingEntity target) {
            target.removeAllEffects();
            for (MobEffectInstance e : source.getActiveEffects())
                target.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier(), e.isAmbient(), e.isVisible()));
            target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(source.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
            target.setHealth(source.getHealth());
            target.hurtTime = source.hurtTime;
        }
        if (from instanceof Player source && to instanceof Player target) {
            target.experienceLevel = source.experienceLevel;
            target.totalExperience = source.totalExperience;
            target.experienceProgress = source.experienceProgress;
        }
    }
}
