// Stand-in for Minecraft 1.21.1's LightningBolt (first tick: fire at its block, EntityStruckByLightningEvent, thunderHit)
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity {
    private int life = 2;
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); noPhysics = true; }

    public void setCause(ServerPlayer cause) { this.cause = cause; }
    public ServerPlayer getCause() { return cause; }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !level().isClientSide) {
            BlockPos pos = blockPosition();
            // Places fire whenever its block is air, while vanilla also needs the doFireTick rule
            // and a spot where fire can survive.
            if (level().getBlockState(pos).isAir()) level().setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
            for (Entity e : level().getEntities(this, new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 9.0, getZ() + 3.0), Entity::isAlive))
                if (!NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(e, this)).isCanceled()) e.thunderHit((ServerLevel) level(), this);
        }
        if (--life < 0) discard();
    }
}
