// Stand-in for Minecraft 1.21.1's ItemEntity
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int health = 5, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setOldPosAndRot();
        setYRot(random.nextFloat() * 360.0F);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved()) return false;
        health = (int) (health - amount);
        if (health <= 0) discard();
        return true;
    }

    @Override
    public void tick() {
        if (item.isEmpty()) { discard(); return; }
        super.tick();
        // In water this only stops gravity, while vanilla makes items float upward.
        if (!isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
        move(MoverType.SELF, getDeltaMovement());
        // Ground friction is fixed here, while vanilla uses the friction of the block below times
        // 0.98.
        double f = onGround() ? 0.588 : 0.98;
        setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
        if (age != -32768) age++;
        if (!level().isClientSide && age >= 6000) discard();
    }
}
