// Part of the stand-in for Minecraft/NeoForge: the registered payloads; sending encodes with the codec, decodes and calls the handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, PacketFlow flow) {
    }

    private static final Map<ResourceLocation, Registration> PAYLOADS = new HashMap<>();

    static synchronized void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
            IPayloadHandler<?> handler, PacketFlow flow) {
        if (PAYLOADS.putIfAbsent(type.id(), new Registration(codec, handler, flow)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
    }

    public static boolean isRegistered(ResourceLocation id, PacketFlow flow) {
        Registration registration = PAYLOADS.get(id);
        return registration != null && registration.flow() == flow;
    }

    /** Sends a payload to the receiver's side: encoded to bytes, decoded there and handed to its handler. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(CustomPacketPayload payload, PacketFlow flow, Player receiver, RegistryAccess registryAccess) {
        ResourceLocation id = payload.type().id();
        Registration registration = PAYLOADS.get(id);
        if (registration == null)
            throw new UnsupportedOperationException("Payload " + id + " is not registered");
        if (registration.flow() != flow)
            throw new UnsupportedOperationException("Payload " + id + " may not be sent " + flow);
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf(registryAccess);
        ((StreamCodec) registration.codec()).encode(out, payload);
        // The payload goes through the codec both ways, and the handler gets the decoded copy at
        // once on the calling thread. NeoForge instead sends the packet over a connection and
        // handles it later on the receiving side.
        Object decoded = registration.codec().decode(new RegistryFriendlyByteBuf(out.toByteArray(), registryAccess));
        IPayloadContext context = new IPayloadContext() {
            @Override public PacketFlow flow() { return flow; }
            @Override public Player player() { return receiver; }
        };
        ((IPayloadHandler) registration.handler()).handle((CustomPacketPayload) decoded, context);
    }
}
