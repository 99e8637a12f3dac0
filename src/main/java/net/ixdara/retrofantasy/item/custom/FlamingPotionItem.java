/*
 * A zap potion whose thrown form is the mod's flaming projectile instead of the zap one. It builds
 * a new stack of itself that carries the potion FLAMING_POTIONS maps to this item, or awkward when
 * none does, and hands that stack to the entity as its item.
 */
package net.ixdara.retrofantasy.item.custom;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.ixdara.retrofantasy.entity.ThrownFlamingPotion;
import net.ixdara.retrofantasy.item.ModItems;

public class FlamingPotionItem extends ZapPotionItem {
    public FlamingPotionItem(Item.Properties properties, List<MobEffectInstance> effects) {
        super(properties, effects);
    }

    @Override
    protected ThrownPotion createProjectile(Level level, Player player) {
        ThrownFlamingPotion entity = new ThrownFlamingPotion(level, player);
        // A new stack of one is built rather than the player's held stack, which use() shrinks
        // after throwing.
        ItemStack stack = new ItemStack(this);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potionOf(ModItems.FLAMING_POTIONS)));
        entity.setItem(stack);
        return entity;
    }
}
