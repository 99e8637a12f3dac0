// Stand-in for Minecraft 1.21.1's Zombie
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private boolean baby;

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    /**
     * Vanilla zombies also get follow range 35 and armour 2.
     */
    @Override protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.23);
        map.getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(3.0);
    }
    @Override public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
    @Override protected boolean ignoresPoisonAndRegen() { return true; }
    @Override public float getScale() { return super.getScale() * (baby ? 0.5F : 1.0F); }
}
