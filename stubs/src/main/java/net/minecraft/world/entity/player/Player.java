// Stand-in for Minecraft 1.21.1's Player (tick posts PlayerTickEvent.Pre/Post around the living tick)
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    @Override protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }
    public String getScoreboardName() { return name; }
    @Override public Component getName() { return getCustomName() != null ? getCustomName() : Component.literal(name); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    /**
     * Only marks the player dead, while vanilla's player death also drops the inventory, updates
     * statistics and does more.
     */
    @Override public void die(DamageSource source) { dead = true; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack); else super.setItemSlot(slot, stack);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        // Throws straight along the look direction with no random spread, pickup delay or thrower,
        // all of which vanilla's drop sets.
        e.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(e);
        return e;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
