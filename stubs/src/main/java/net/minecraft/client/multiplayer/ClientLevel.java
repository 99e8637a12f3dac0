// Stand-in for Minecraft 1.21.1's ClientLevel: the server level's view; the local player stands for its server player
package net.minecraft.client.multiplayer;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) { super(serverLevel, true); }

    /**
     * Unlike the game's ClientLevel, it holds no entities of its own and hands back the server
     * entity, except that the local player replaces its source player after a sync.
     */
    private static Entity view(Entity e) {
        var p = Minecraft.getInstance().player;
        if (p != null && p.source == e) { p.sync(); return p; }
        return e;
    }

    public Iterable<Entity> entitiesForRendering() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) out.add(view(e));
        return out;
    }

    // the stand-in's own: the game takes them from its compiled render sections
    public Collection<BlockEntity> blockEntitiesForRendering() { return List.copyOf(blockEntities.values()); }

    @Override
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player && !e.isRemoved()) out.add((Player) view(e));
        return out;
    }

    @Override
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : super.getEntities(null, box, x -> true)) {
            Entity v = view(e);
            if (v != except && filter.test(v)) out.add(v);
        }
        return out;
    }
}
