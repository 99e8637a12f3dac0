// Stand-in for Minecraft 1.21.1's Piglin
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Piglin extends Monster {
    public Piglin(EntityType<? extends Piglin> type, Level level) { super(type, level); }
    @Override protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MAX_HEALTH).setBaseValue(16.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.35);
        map.getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(5.0);
    }
}
