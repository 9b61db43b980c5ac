/*
 * Sets the mod up inside NeoForge when it is constructed. Each deferred register is bound to the
 * mod event bus, and the payload and creative-tab listeners are added. Client-only listeners are
 * added only on a client distribution, and the world event handlers go on the game bus. Payloads
 * come from two fixed registrations plus whatever addNetworkMessage has collected in MESSAGES. The
 * collected entries are registered only when registerNetworking runs, so addNetworkMessage has to
 * be called before the payload registration event fires.
 */
package io.github.elrovel.earthboundmod;

import io.github.elrovel.earthboundmod.client.ClientInit;
import io.github.elrovel.earthboundmod.client.EarthboundClientEvents;
import io.github.elrovel.earthboundmod.client.EarthboundKeyMappings;
import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.events.WorldEventHandlers;
import io.github.elrovel.earthboundmod.init.EarthboundEntities;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;
import io.github.elrovel.earthboundmod.network.PsiUseMessage;
import io.github.elrovel.earthboundmod.network.TeammateSyncMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Joins the parts that nothing else registers: the deferred registers, the payloads, the client
 * setup and the world event handlers.
 */
@Mod(EarthboundMod.MODID)
public class EarthboundMod {
    public static final String MODID = "earthboundmod";

    /**
     * Pairs a payload's codec with its handler so that entries of different payload types can
     * share one map; the type parameter ties the two to the same T.
     */
    private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }

    /** Messages handed in before the payloads are registered; they all go to the client. */
    private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new LinkedHashMap<>();

    public EarthboundMod(IEventBus modBus, Dist dist) {
        EarthboundRegistry.ITEMS.register(modBus);
        EarthboundRegistry.SOUNDS.register(modBus);
        EarthboundRegistry.TABS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        EarthboundModVariables.ATTACHMENT_TYPES.register(modBus);
        EarthboundEntities.ENTITY_TYPES.register(modBus);
        modBus.addListener(EarthboundMod::registerNetworking);
        modBus.addListener(EarthboundRegistry::buildTabContentsVanilla);
        // The key-mapping and client setup listeners are skipped whenever the distribution is not
        // the client, as on a dedicated server.
        if (dist.isClient()) {
            modBus.addListener(EarthboundKeyMappings::onRegisterKeyMappings);
            modBus.addListener(ClientInit::onClientSetup);
            modBus.addListener(EarthboundClientEvents::onClientSetup);
        }
        // Registering the class rather than an instance subscribes its static handler methods to
        // the game event bus; LoadingTest checks that the death message comes out exactly once.
        NeoForge.EVENT_BUS.register(WorldEventHandlers.class);
    }

    public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A second call for the same type replaces the earlier codec and handler, because this is
        // a map put; the LinkedHashMap keeps first-insertion order for registration.
        MESSAGES.put(type, new NetworkMessage<>(codec, handler));
    }

    private static void registerNetworking(RegisterPayloadHandlersEvent event) {
        // Every payload below is registered under protocol version "1".
        PayloadRegistrar registrar = event.registrar("1");
        // PSI use travels from client to server and teammate sync from server to client; the
        // collected messages are then added, all of them client-bound.
        registrar.playToServer(PsiUseMessage.TYPE, PsiUseMessage.STREAM_CODEC, PsiUseMessage::handle);
        registrar.playToClient(TeammateSyncMessage.TYPE, TeammateSyncMessage.STREAM_CODEC, TeammateSyncMessage::handleData);
        MESSAGES.forEach((type, message) -> registerToClient(registrar, type, message));
    }

    /**
     * The cast is unchecked because the map loses the link between key and value types; it holds
     * as long as every entry went in through addNetworkMessage, whose signature makes type and
     * message share T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void registerToClient(PayloadRegistrar registrar,
            CustomPacketPayload.Type<?> type, NetworkMessage<T> message) {
        registrar.playToClient((CustomPacketPayload.Type<T>) type, message.codec(), message.handler());
    }
}
