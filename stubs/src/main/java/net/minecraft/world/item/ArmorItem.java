// Stand-in for Minecraft 1.21.1's ArmorItem
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) { super(properties); slot = type.slot; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand), worn = player.getItemBySlot(slot);
        // Unlike the real swap, worn armor with curse of binding does not block it, and no equip
        // sound plays.
        if (ItemStack.matches(held, worn)) return InteractionResultHolder.fail(held);
        player.setItemSlot(slot, held.copy());
        ItemStack back = player.getAbilities().instabuild ? held : worn.copy();
        player.setItemInHand(hand, back);
        return InteractionResultHolder.sidedSuccess(back, level.isClientSide());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);
        final EquipmentSlot slot;
        Type(EquipmentSlot slot) { this.slot = slot; }
        public String getName() { return name().toLowerCase(); }
    }
}
