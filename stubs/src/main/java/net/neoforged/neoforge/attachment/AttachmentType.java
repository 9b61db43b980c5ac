// Part of the stand-in for Minecraft/NeoForge: a kind of data attached to an entity, with its default and, if serializable, its save form.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;

import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    final Function<IAttachmentHolder, T> defaultValue;
    final boolean serializable;
    final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.serializable = builder.serializable;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValue) {
        return new Builder<>(defaultValue, false);
    }

    public static <S extends INBTSerializable<?>> Builder<S> serializable(Function<IAttachmentHolder, S> defaultValue) {
        return new Builder<>(defaultValue, true);
    }

    public T createDefault(IAttachmentHolder holder) { return defaultValue.apply(holder); }
    public boolean isSerializable() { return serializable; }
    public boolean copyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private final boolean serializable;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValue, boolean serializable) {
            this.defaultValue = defaultValue;
            this.serializable = serializable;
        }

        /**
         * Accepts a type that is not serializable, unlike NeoForge, which throws there. Such a
         * type is still dropped by copyAttachmentsFrom, because only serializable values are saved
         * and reloaded.
         */
        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
