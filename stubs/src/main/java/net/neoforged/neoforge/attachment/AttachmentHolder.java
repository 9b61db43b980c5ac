// Part of the stand-in for Minecraft/NeoForge: the attachment map of an entity, saved with the entity when the type is serializable.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // Stores null and unregistered types without a check, unlike NeoForge, which throws for
        // either. A stored null is replaced by a fresh default on the next getData, because
        // computeIfAbsent treats a null value as absent.
        return (T) attachments.put(type, data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.isSerializable())
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((INBTSerializable) value).serializeNBT(provider));
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || !type.isSerializable())
                continue;
            Object value = type.createDefault(this);
            ((INBTSerializable) value).deserializeNBT(provider, (Tag) tag.get(key));
            attachments.put(type, value);
        }
    }

    /** Copies the attachments whose type asks to be copied on death (or every serializable one otherwise). */
    public void copyAttachmentsFrom(AttachmentHolder other, boolean death) {
        CompoundTag saved = other.serializeAttachments(RegistryAccess.EMPTY);
        for (String key : new java.util.ArrayList<>(saved.getAllKeys())) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (death && !type.copyOnDeath())
                saved.remove(key);
        }
        deserializeAttachments(RegistryAccess.EMPTY, saved);
    }
}
