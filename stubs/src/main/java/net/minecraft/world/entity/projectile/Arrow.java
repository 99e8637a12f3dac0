// Stand-in for Minecraft 1.21.1's Arrow
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }
    public Arrow(Level level, LivingEntity owner, ItemStack pickup, @Nullable ItemStack weapon) { super(EntityType.ARROW, owner, level); }
}
