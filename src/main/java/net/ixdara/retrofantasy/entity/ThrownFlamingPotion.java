/*
 * Splash potion projectile that sets fire where it lands. Both impact hooks keep the inherited
 * splash behaviour and then place fire in a 3x3 square of empty blocks. A direct hit on a living
 * entity also gives it the potion's lasting effects directly.
 */
package net.ixdara.retrofantasy.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownFlamingPotion extends ThrownPotion {
    public ThrownFlamingPotion(EntityType<? extends ThrownFlamingPotion> type, Level level) {
        super(type, level);
    }

    public ThrownFlamingPotion(Level level, LivingEntity owner) {
        super(ModEntities.FLAMING_POTION.get(), level);
        this.setOwner(owner);
    }

    public ThrownFlamingPotion(Level level, double x, double y, double z) {
        super(ModEntities.FLAMING_POTION.get(), level);
        this.setPos(x, y, z);
    }
    
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
    	
        // Set fire around the entity's position
        setFireAround(result.getEntity().blockPosition());
        // Effects are applied only on the server; the fire placement above runs on both sides.
        if (!this.level().isClientSide && result.getEntity() instanceof LivingEntity target) {
            ItemStack stack = this.getItem();
            if (stack.has(DataComponents.POTION_CONTENTS)) {
                PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
                // Each non-instant effect is added as a new instance built from the stored one,
                // with the potion's own duration and amplifier.
                for (MobEffectInstance effect : contents.getAllEffects()) {
                    // instant effects already reach the target through the inherited splash
                    if (!effect.getEffect().value().isInstantenous()) target.addEffect(new MobEffectInstance(effect));
                }
            }
        }
    }
    
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);

        // Set fire blocks around the hit location
        setFireAround(result.getBlockPos().relative(result.getDirection()));
    }

    private void setFireAround(BlockPos centerPos) {
        // Nine positions on the centre's layer, one block either way on x and z; occupied blocks
        // are skipped, so nothing there is replaced.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos firePos = centerPos.offset(x, 0, z);
                if (this.level().isEmptyBlock(firePos)) { // Only set fire on empty blocks
                    this.level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }
}
