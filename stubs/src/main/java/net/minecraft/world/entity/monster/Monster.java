// Stand-in for Minecraft 1.21.1's Monster
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Monster extends Mob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }
    @Override public SoundSource getSoundSource() { return SoundSource.HOSTILE; }
}
