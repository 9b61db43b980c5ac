/*
 * Holds per-player HP and PP meter state, level and learned psi abilities in a NeoForge data
 * attachment, and keeps the client copy in step with the server. The same NBT form serves both
 * saving and a clientbound sync packet, whose codec and handler are registered during common
 * setup. Server-side handlers fill in starting values on first login, push the full state on
 * login, respawn and dimension change, and copy chosen fields across non-death player clones. A
 * static client-side map of float arrays per UUID is replaced wholesale whenever new data is
 * supplied.
 */
package io.github.elrovel.earthboundmod.network;

import io.github.elrovel.earthboundmod.EarthboundMod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class EarthboundModVariables {
	
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
			"earthboundmod");

	/**
	 * Built with serializable, so the attachment is saved and loaded through serializeNBT and
	 * deserializeNBT, and each holder gets a fresh instance from the PlayerVariables constructor.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables",
			() -> AttachmentType.serializable(PlayerVariables::new).build());
	
		public static Map<UUID, float[]> teammateCache = new HashMap<>();

		@OnlyIn(Dist.CLIENT)
		public static void updateTeammateCache(Map<UUID, float[]> newData) {
			// Clearing before putAll makes this a full replacement: UUIDs missing from newData are
			// dropped rather than kept from earlier calls.
			teammateCache.clear();
			teammateCache.putAll(newData);
		}
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the sync payload's codec and handler so a PlayerVariablesSyncMessage can be
		// decoded and applied.
		EarthboundMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
  }

	@EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				PlayerVariables vars = player.getData(PLAYER_VARIABLES);
				
				// HP is seeded once from vanilla health at five meter points per health point,
				// e.g. 20.0 health gives TargetHP 100 and DisplayedHP 99; the max(0) floors keep
				// both at 0 for zero health.
				if (!vars.hasInitializedHP) {
					float health = player.getHealth();
					int targetHP = Math.max(0, Math.round(health * 5));
					vars.TargetHP = targetHP;
					vars.DisplayedHP = Math.max(0, targetHP - 1);
					vars.hasInitializedHP = true;
				}
				
				if (!vars.hasInitializedPP) {
					vars.TargetPP = 10.0;
					vars.DisplayedPP = 9.0;
					vars.PreviousPP = 10.0;
					vars.SavedMaxPP = 10.0;
					vars.hasInitializedPP = true;
				}

				// Runs on every login, not only the first, so the client receives saved values as
				// well as fresh ones.
				vars.syncPlayerVariables(player);
			}
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(player);
			}
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (event.getEntity() instanceof ServerPlayer player) {
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(player);
			}
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// After a death the new attachment keeps its constructor defaults, including cleared
			// init flags and an empty psi set. Even on a non-death clone only the fields listed
			// below are carried over; others such as SavedMaxHP, PreviousHP and the HUD shake
			// values start from their defaults.
			PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
			PlayerVariables clone = new PlayerVariables(event.getEntity());
			if (!event.isWasDeath()) {
				clone.DisplayedHP = original.DisplayedHP;
				clone.TargetHP = original.TargetHP;
				clone.DeathTriggered = original.DeathTriggered;
				clone.WasAilment = original.WasAilment;
				clone.RollFrames = original.RollFrames;
				clone.hasInitializedHP = original.hasInitializedHP;
				clone.DisplayedPP = original.DisplayedPP;
				clone.TargetPP = original.TargetPP;
				clone.SavedMaxPP = original.SavedMaxPP;
				clone.MaxPP = original.MaxPP;
				clone.PreviousPP = original.PreviousPP;
				clone.hasInitializedPP = original.hasInitializedPP;
				clone.CustomLevel = original.CustomLevel; 
				// Strings are copied into the clone's own set, so the two players do not share one
				// collection.
				clone.learnedPsiSet.addAll(original.learnedPsiSet);
			}
			event.getEntity().setData(PLAYER_VARIABLES, clone);
		}
	}

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		public double DisplayedHP = 0;
		public double TargetHP = 0;
		public boolean DeathTriggered = false;
		public boolean WasAilment = false;
		public double RollFrames = 0;
		public boolean hasInitializedHP = false;

		public double DisplayedPP = 0;
		public double TargetPP = 0;
		public double SavedMaxPP = 10;
		public double PreviousPP = 10;
		public int MaxPP = 10;
		public boolean hasInitializedPP = false;

		/**
		 * Not written to NBT, so it is neither saved nor sent in the sync packet.
		 */
		public transient DamageSource LastDamageSource = null;

	/**
	 * The fields from here to LastDamageTick are not serialized either: they reset to these values
	 * when loaded from disk, and a client sync leaves the client's own values untouched because
	 * deserializeNBT never assigns them.
	 */
	public int hudShakeTicks = 0;
	public double hudShakeStrength = 0;
	public double PreviousHP = 20;
	public boolean DeathMessageShown = false;
	public boolean CriticalMessageShown = false;

	public boolean needsIntegerRecovery = false;
	public double SavedMaxHP = 6.0;
	public int CustomLevel = 1;
	public int DrumTickCounter;
	public int LastDamageTick = -100;


		public Set<String> learnedPsiSet = new HashSet<>();

		/**
		 * The holder is unused, which lets the packet decoder build an instance with null.
		 */
		public PlayerVariables(IAttachmentHolder holder) {
		}

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("DisplayedHP", DisplayedHP);
			nbt.putDouble("TargetHP", TargetHP);
			nbt.putBoolean("DeathTriggered", DeathTriggered);
			nbt.putBoolean("WasAilment", WasAilment);
			nbt.putDouble("RollFrames", RollFrames);
			// The key is capitalised differently from the field, and deserializeNBT must read the
			// same spelling.
			nbt.putBoolean("HasInitializedHP", hasInitializedHP);
			nbt.putDouble("DisplayedPP", DisplayedPP);
			nbt.putDouble("TargetPP", TargetPP);
			nbt.putDouble("SavedMaxPP", SavedMaxPP);
			nbt.putDouble("PreviousPP", PreviousPP);
			nbt.putInt("MaxPP", MaxPP);
			nbt.putBoolean("HasInitializedPP", hasInitializedPP);
			nbt.putInt("CustomLevel", CustomLevel);

			net.minecraft.nbt.ListTag psiList = new net.minecraft.nbt.ListTag();
			for (String ability : learnedPsiSet) {
				psiList.add(net.minecraft.nbt.StringTag.valueOf(ability));
			}
			nbt.put("LearnedPsiSet", psiList);

			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// CompoundTag getters return 0 or false for missing keys, so data lacking MaxPP loads
			// as 0 rather than the field default of 10.
			DisplayedHP = nbt.getDouble("DisplayedHP");
			TargetHP = nbt.getDouble("TargetHP");
			DeathTriggered = nbt.getBoolean("DeathTriggered");
			WasAilment = nbt.getBoolean("WasAilment");
			RollFrames = nbt.getDouble("RollFrames");
			hasInitializedHP = nbt.getBoolean("HasInitializedHP");
			DisplayedPP = nbt.getDouble("DisplayedPP");
			TargetPP = nbt.getDouble("TargetPP");
			SavedMaxPP = nbt.getDouble("SavedMaxPP");
			PreviousPP = nbt.getDouble("PreviousPP");
			MaxPP = nbt.getInt("MaxPP");
			hasInitializedPP = nbt.getBoolean("HasInitializedPP");
			CustomLevel = nbt.getInt("CustomLevel");

			// Cleared first because a client sync deserializes into an existing instance; without
			// this, abilities would accumulate instead of being replaced.
			learnedPsiSet.clear();
			if (nbt.contains("LearnedPsiSet", net.minecraft.nbt.Tag.TAG_LIST)) {
				net.minecraft.nbt.ListTag psiList = nbt.getList("LearnedPsiSet", net.minecraft.nbt.Tag.TAG_STRING);
				for (net.minecraft.nbt.Tag tag : psiList) {
					learnedPsiSet.add(tag.getAsString());
				}
			}
		}

		public void syncPlayerVariables(Entity entity) {
			// Sends only to that one player; entities that are not server players are ignored.
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.parse("earthboundmod:player_variables_sync"));
		/**
		 * The whole serialized state is written as one NBT tag; the empty registry access is
		 * enough because serializeNBT never uses the lookup.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
			CompoundTag nbt = message.data.serializeNBT(net.minecraft.core.RegistryAccess.EMPTY);
			buffer.writeNbt(nbt);
		}, buffer -> {
			// Decoding fills a fresh, unattached instance; a null tag leaves it at constructor
			// defaults.
			PlayerVariables variables = new PlayerVariables(null);
			CompoundTag nbt = buffer.readNbt();
			if (nbt != null) {
				variables.deserializeNBT(net.minecraft.core.RegistryAccess.EMPTY, nbt);
			}
			return new PlayerVariablesSyncMessage(variables);
		});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			// Only server-to-client messages are applied, and the update is queued so the
			// attachment is changed on the main thread.
			if (message.data != null && context.flow() == PacketFlow.CLIENTBOUND) {
				context.enqueueWork(() -> {
                    // Round-tripping through NBT copies the received values into the player's
                    // existing attachment rather than replacing it, so the client's unserialized
                    // fields survive.
                    CompoundTag tag = message.data.serializeNBT(net.minecraft.core.RegistryAccess.EMPTY);
                    context.player().getData(PLAYER_VARIABLES).deserializeNBT(net.minecraft.core.RegistryAccess.EMPTY, tag);
				});
			}
		}
	}
}
