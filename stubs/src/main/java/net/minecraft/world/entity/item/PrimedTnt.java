// Stand-in for Minecraft 1.21.1's PrimedTnt
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        setPos(x, y, z);
        setOldPosAndRot();
        double a = level.random.nextDouble() * Math.PI * 2.0;
        setDeltaMovement(-Math.sin(a) * 0.02, 0.2, -Math.cos(a) * 0.02);
        this.owner = owner;
    }

    public LivingEntity getOwner() { return owner; }

    @Override
    public void tick() {
        super.tick();
        setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        if (onGround()) setDeltaMovement(getDeltaMovement().multiply(0.7, -0.5, 0.7));
        // Unlike the game, there is no water push and no fuse smoke while the fuse burns.
        if (--fuse <= 0) {
            discard();
            if (!level().isClientSide) level().explode(this, getX(), getY() + getBbHeight() / 16.0, getZ(), 4.0F, Level.ExplosionInteraction.TNT);
        }
    }
}
