// Stand-in for Minecraft 1.21.1's Breeze
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Breeze extends Monster {
    public Breeze(EntityType<? extends Monster> type, Level level) { super(type, level); }
    @Override protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MAX_HEALTH).setBaseValue(30.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.63);
    }
}
