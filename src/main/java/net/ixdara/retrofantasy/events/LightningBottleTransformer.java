/*
 * Turns glass bottles lying near a lightning bolt into lightning-in-a-bottle items, then shields
 * those items from the strike. When a bolt joins a server level, nearby bottle item entities are
 * replaced by new ones with the same stack size, and the strike handler cancels lightning hits on
 * that item type.
 */
package net.ixdara.retrofantasy.events;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.ixdara.retrofantasy.item.ModItems;

public class LightningBottleTransformer {

    @SubscribeEvent
    public void onLightningStrike(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LightningBolt bolt) {
            Level level = event.getLevel();
            if (level instanceof ServerLevel server) {
                // Searches the bolt's bounding box grown by 3 blocks on every side, matching only
                // item entities whose stack holds glass bottles.
                List<ItemEntity> bottles = server.getEntitiesOfClass(ItemEntity.class,
                        bolt.getBoundingBox().inflate(3.0),
                        ie -> ie.getItem().getItem() == Items.GLASS_BOTTLE
                );

                // Transforma todas as garrafas em "garrafa de raio"
                for (ItemEntity bottle : bottles) {
                    // The count is read before the discard, so a stack of 5 bottles becomes a
                    // stack of 5 lightning bottles at the same position.
                    int count = bottle.getItem().getCount();
                    bottle.discard();
                    ItemStack lightningStack = new ItemStack(ModItems.LIGHTNING_IN_A_BOTTLE.get(), count);
                    ItemEntity result = new ItemEntity(server, bottle.getX(), bottle.getY(), bottle.getZ(), lightningStack);
                    server.addFreshEntity(result);
                }
            }
        }
    }

    @SubscribeEvent
    public void onItemStruckByLightning(EntityStruckByLightningEvent event) {
        if (event.getEntity() instanceof ItemEntity item) {
            if (item.getItem().getItem() == ModItems.LIGHTNING_IN_A_BOTTLE.get()) {
                // Cancelling the strike leaves the converted item unharmed by the bolt.
                event.setCanceled(true);
            }
        }
    }
}
