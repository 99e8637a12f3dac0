/*
 * Splash potion projectile that calls down lightning where it lands. On the server, after the
 * inherited splash runs, each hit spawns a bolt centred on the struck entity's block or on the
 * struck block itself. A living target also gets the potion's non-instant effects applied
 * directly. setPotion fills the thrown item from a potion, picking a per-potion item with a
 * fallback, and onHitEntity reads that item's potion contents.
 */
package net.ixdara.retrofantasy.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;
import net.ixdara.retrofantasy.item.ModItems;

public class ZapPotionEntity extends ThrownPotion {

    public ZapPotionEntity(EntityType<? extends ThrownPotion> entityType, Level level) {
        super(entityType, level);
    }

    public ZapPotionEntity(Level level, LivingEntity livingEntity) {
        super(ModEntities.ZAP_POTION.get(), level);
        this.setOwner(livingEntity);
    }

    public ZapPotionEntity(Level level, double x, double y, double z) {
        super(ModEntities.ZAP_POTION.get(), level);
        this.setPos(x, y, z);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!this.level().isClientSide()) {
            // If creation returns null, no bolt is spawned, but effects are still applied below.
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(this.level());
            if (lightning != null) {
                // The bolt goes to the centre of the block the entity stands in, not to its exact
                // position.
                lightning.moveTo(Vec3.atCenterOf(result.getEntity().blockPosition()));
                this.level().addFreshEntity(lightning);
            }
            if (result.getEntity() instanceof LivingEntity livingEntity) {
                ItemStack stack = this.getItem();
                // A stack without potion contents ends the hit here, after the bolt has already
                // been spawned.
                if (!stack.has(DataComponents.POTION_CONTENTS)) return;
                PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
                // Each non-instant effect is added as a new instance built from the stored one.
                for (MobEffectInstance effect : contents.getAllEffects()) {
                    // instant effects already reach the target through the inherited splash
                    if (!effect.getEffect().value().isInstantenous()) livingEntity.addEffect(new MobEffectInstance(effect));
                }
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (!this.level().isClientSide()) {
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(this.level());
            if (lightning != null) {
                // Centred on the struck block itself, unlike fire placement, which uses the block
                // next to the struck face.
                lightning.moveTo(Vec3.atCenterOf(result.getBlockPos()));
                this.level().addFreshEntity(lightning);
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
    }

    /**
     * 使用传入的 Potion 注册表 Holder 构建对应的闪电药水物品，并写入投掷实体。
     */
    public void setPotion(Holder<Potion> potionHolder) {
        // A null holder leaves the current thrown item unchanged.
        if (potionHolder == null) return;
        DeferredItem<? extends Item> zapItemDeferred = ModItems.ZAP_POTIONS.get(potionHolder.value());
        // When the per-potion lookup gives null, the generic lightning bottle item is used, still
        // carrying the given potion's contents.
        Item potionItem = zapItemDeferred != null ? zapItemDeferred.get() : ModItems.LIGHTNING_IN_A_BOTTLE.get();

        ItemStack stack = new ItemStack(potionItem);
        PotionContents contents = new PotionContents(potionHolder);
        stack.set(DataComponents.POTION_CONTENTS, contents);
        // This stack becomes the thrown item that onHitEntity later reads for its potion contents.
        super.setItem(stack);
    }
}
