/*
 * A throwable potion item holding a fixed list of effects, given at construction and reported for
 * any stack. On use, the server spawns a projectile just below the player's eyes and launches it
 * along the player's view; both sides then take one item from the stack unless the player is in
 * creative mode. The potion the projectile carries is found by searching a map from potions to
 * items for this item. Subclasses change only the projectile, through createProjectile.
 */
package net.ixdara.retrofantasy.item.custom;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredItem;
import net.ixdara.retrofantasy.entity.ZapPotionEntity;
import net.ixdara.retrofantasy.item.ModItems;

public class ZapPotionItem extends Item {
    private final List<MobEffectInstance> effects;

    public ZapPotionItem(Item.Properties properties, List<MobEffectInstance> effects) {
        super(properties);
        this.effects = effects;
    }

    /**
     * The stack is ignored, so every stack of this item reports the same list that was passed to
     * the constructor.
     */
    public List<MobEffectInstance> getEffects(ItemStack stack) {
        return effects;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            ThrownPotion thrown = createProjectile(level, player);
            // The projectile starts 0.1 blocks below eye height; shootFromRotation then sets its
            // velocity.
            thrown.setPos(player.getX(), player.getEyeY() - 0.1, player.getZ());
            // The -20 is added to the player's pitch, so the throw aims 20 degrees higher than the
            // view; 0.5 is the speed and 1.0 the spread.
            thrown.shootFromRotation(player, player.getXRot(), player.getYRot(), -20.0F, 0.5F, 1.0F);
            level.addFreshEntity(thrown);
        }
        // The shrink runs on both sides, so the client shows the stack drop at once.
        if (!player.isCreative()) stack.shrink(1);
        // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    protected ThrownPotion createProjectile(Level level, Player player) {
        ZapPotionEntity entity = new ZapPotionEntity(level, player);
        entity.setPotion(potionOf(ModItems.ZAP_POTIONS));
        return entity;
    }

    // The potion this item was made for; the plain bottles carry awkward, as their effects do
    protected Holder<Potion> potionOf(Map<Potion, DeferredItem<? extends Item>> variants) {
        // Each entry's deferred item is resolved with get(), so this must only run after items are
        // registered. The first entry whose item is this same instance supplies its potion as a
        // registry holder; if several entries point to this item, which one wins depends on the
        // map's iteration order.
        return variants.entrySet().stream()
                .filter(e -> e.getValue().get() == this)
                .map(e -> BuiltInRegistries.POTION.wrapAsHolder(e.getKey()))
                .findFirst().orElse(Potions.AWKWARD);
    }
}
