// Part of the stand-in for Minecraft/NeoForge: an entity: position, movement, bounding box, riding, persistent data, attachments.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public int tickCount;
    private boolean removed;
    private boolean noGravity;
    private boolean invulnerable;
    private int remainingFireTicks;
    private boolean onGround;
    private boolean sprinting;
    private int airSupply = 300;
    public boolean hurtMarked;
    private Entity vehicle;
    private CompoundTag persistentData;
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder(this));
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public void tick() {
        tickCount++;
        // Fire only counts down, while the game also deals fire damage every 20 ticks.
        if (remainingFireTicks > 0)
            remainingFireTicks--;
        if (isInWater())
            remainingFireTicks = 0;
        // Air bottoms out at -20 and stays there, while the game's living entities reset it to 0
        // and take drowning damage.
        airSupply = isUnderWater() ? Math.max(airSupply - 1, -20) : Math.min(airSupply + 4, getMaxAirSupply());
    }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }

    /** Moves by the vector; a solid block below stops a fall and the entity stands on it. */
    public void move(MoverType type, Vec3 movement) {
        double newY = y + movement.y;
        onGround = false;
        // Only the block holding the target point is tested, and only when not rising, while the
        // game collides the whole bounding box on every axis.
        if (movement.y <= 0 && level.isSolid(BlockPos.containing(x + movement.x, newY, z + movement.z))) {
            newY = Math.floor(newY) + 1;
            onGround = true;
        }
        setPos(x + movement.x, newY, z + movement.z);
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public boolean isInWater() { return level.isWater(blockPosition()); }
    public boolean isUnderWater() { return level.isWater(BlockPos.containing(x, getEyeY(), z)); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int airSupply) { this.airSupply = airSupply; }
    public int getMaxAirSupply() { return 300; }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public DamageSources damageSources() { return level.damageSources(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public float distanceTo(Entity other) { return (float) position().distanceTo(other.position()); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        stopRiding();
    }

    public Entity getVehicle() { return vehicle; }

    /**
     * Always succeeds, and the vehicle keeps no passenger list, unlike the game, which can refuse
     * a ride.
     */
    public boolean startRiding(Entity entity) {
        stopRiding();
        vehicle = entity;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null)
            persistentData = new CompoundTag();
        return persistentData;
    }

    public String getScoreboardName() { return uuid.toString(); }

    public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }

    public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam() == other.getTeam(); }

    /**
     * Always the type's name, while the game uses a custom name when one is set.
     */
    public Component getName() { return Component.translatable(type.getDescriptionId()); }

    public Component getDisplayName() { return getName(); }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position is saved as X, Y and Z keys, with no motion, rotation, UUID, fire or air, while
        // the game writes a Pos list and those fields.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.put("NeoForgeData", getPersistentData().copy());
        tag.put("neoforge:attachments", serializeAttachments(registryAccess()));
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        persistentData = tag.getCompound("NeoForgeData");
        deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + position() + "]"; }
}
