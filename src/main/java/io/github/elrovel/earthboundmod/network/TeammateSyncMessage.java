/*
 * Carries a map from player UUID to an [HP, PP] float pair and hands it to
 * EarthboundModVariables.updateTeammateCache. The codec writes the entry count and then each UUID
 * with its two floats, and the decoder rebuilds a HashMap in that same order.
 */
package io.github.elrovel.earthboundmod.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TeammateSyncMessage(Map<UUID, float[]> data) implements CustomPacketPayload {
	public static final Type<TeammateSyncMessage> TYPE = new Type<>(ResourceLocation.parse("earthboundmod:teammate_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, TeammateSyncMessage> STREAM_CODEC = StreamCodec.of((buf, msg) -> {
		// The count goes first as a plain int, and the decoder loops that many times; each array
		// needs at least two elements, and any beyond the second are dropped.
		buf.writeInt(msg.data.size());
		msg.data.forEach((uuid, values) -> {
			buf.writeUUID(uuid);
			buf.writeFloat(values[0]); // HP
			buf.writeFloat(values[1]); // PP
		});
	}, buf -> {
		int size = buf.readInt();
		Map<UUID, float[]> map = new HashMap<>();
		for (int i = 0; i < size; i++) {
			UUID id = buf.readUUID();
			float hp = buf.readFloat();
			float pp = buf.readFloat();
			map.put(id, new float[]{hp, pp});
		}
		return new TeammateSyncMessage(map);
	});

	public Type<TeammateSyncMessage> type() {
		return TYPE;
	}

	public static void handleData(TeammateSyncMessage msg, IPayloadContext ctx) {
		// The map is passed on inside enqueueWork, so the cache update runs on the main thread and
		// not the network thread.
		ctx.enqueueWork(() -> EarthboundModVariables.updateTeammateCache(msg.data));
	}
}
