// Stand-in for Minecraft 1.21.1's LevelEntityGetter
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
    Iterable<T> getAll();
}
