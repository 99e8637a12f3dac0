// Stand-in for Minecraft 1.21.1's EntityType
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.windcharge.*;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final MobCategory MISC = MobCategory.MISC, MONSTER = MobCategory.MONSTER;
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, MISC, 0.5F, 0.5F, 0.5F * 0.85F);
    public static final EntityType<Breeze> BREEZE = register("breeze", Breeze::new, MONSTER, 0.6F, 1.77F, 1.77F * 0.85F);
    public static final EntityType<BreezeWindCharge> BREEZE_WIND_CHARGE = register("breeze_wind_charge", BreezeWindCharge::new, MISC, 0.3125F, 0.3125F, 0.3125F * 0.85F);
    public static final EntityType<Drowned> DROWNED = register("drowned", Drowned::new, MONSTER, 0.6F, 1.95F, 1.74F);
    public static final EntityType<Husk> HUSK = register("husk", Husk::new, MONSTER, 0.6F, 1.95F, 1.74F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MISC, 0.25F, 0.25F, 0.25F * 0.85F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, MISC, 0.0F, 0.0F, 0.0F * 0.85F);
    public static final EntityType<Piglin> PIGLIN = register("piglin", Piglin::new, MONSTER, 0.6F, 1.95F, 1.79F);
    public static final EntityType<ThrownPotion> POTION = register("potion", ThrownPotion::new, MISC, 0.25F, 0.25F, 0.25F * 0.85F);
    public static final EntityType<ShulkerBullet> SHULKER_BULLET = register("shulker_bullet", ShulkerBullet::new, MISC, 0.3125F, 0.3125F, 0.3125F * 0.85F);
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new, MISC, 0.5F, 0.5F, 0.5F * 0.85F);
    public static final EntityType<PrimedTnt> TNT = register("tnt", PrimedTnt::new, MISC, 0.98F, 0.98F, 0.15F);
    public static final EntityType<WindCharge> WIND_CHARGE = register("wind_charge", WindCharge::new, MISC, 0.3125F, 0.3125F, 0.3125F * 0.85F);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, MONSTER, 0.6F, 1.95F, 1.74F);
    public static final EntityType<Player> PLAYER = register("player", (t, l) -> null, MISC, 0.6F, 1.8F, 1.62F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height, eyeHeight;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, float eyeHeight) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.eyeHeight = eyeHeight;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, MobCategory category, float width, float height, float eyeHeight) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, category, width, height, eyeHeight));
    }

    /**
     * Always calls the factory, while vanilla returns null when the type's feature flags are not
     * enabled in the level.
     */
    public T create(Level level) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath();
    }
    @Override public String toString() { return getDescriptionId(); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /**
         * Both tracking settings are dropped here, while vanilla's builder keeps them and the
         * built type reports them as its client tracking range and update interval.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height, height * 0.85F); }
    }
}
