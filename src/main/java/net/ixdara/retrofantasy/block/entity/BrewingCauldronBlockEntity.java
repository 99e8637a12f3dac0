/*
 * Holds a brewing cauldron's contents and keeps clients in step with them. It has eight
 * single-item slots (five open ones and three tag-restricted ones), nine potion or milk slots, and
 * three 1000 mB fluid tanks. Stored potions and milk count against the same 3000 mB budget as the
 * tanks, and that budget is checked before fluid is filled or a potion is inserted. Each change to
 * items or fluids marks the block entity dirty and, on the server, sends a block update whose
 * payload is the full saved tag. Fluid access from outside goes through one handler, exposed as a
 * block capability.
 */
package net.ixdara.retrofantasy.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.ixdara.retrofantasy.util.ModTags;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib animatable block entity; GeckoLib reads its instance cache through
 * getAnimatableInstanceCache, and it registers no animation controllers.
 */
public class BrewingCauldronBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Inventory with 5 item slots + 3 special slots (heat, lid, fastener)
    public final ItemStackHandler inventory = new ItemStackHandler(8) {
        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            // Each slot holds at most one item, whatever that item's own stack size.
            return 1;
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Slots 0 to 4 take anything, and slots 5, 6 and 7 each accept only items carrying
            // their matching cauldron tag.
            if (slot < 5) {
                return true; // Item slots accept any item
            } else if (slot == 5) {
                // Heat source slot - only accept cauldron heat source items
                return stack.is(ModTags.Items.CAULDRON_HEAT_SOURCE);
            } else if (slot == 6) {
                // Lid slot - only accept cauldron lid items
                return stack.is(ModTags.Items.CAULDRON_LID);
            } else if (slot == 7) {
                // fastener slot - only accept cauldron fastener items
                return stack.is(ModTags.Items.CAULDRON_FASTENER);
            }
            return true;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Marking dirty gets the change saved; the server-side block update makes clients
            // reload the slots through getUpdateTag.
            setChanged();
            if (!level.isClientSide()) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    public final ItemStackHandler potionSlots = new ItemStackHandler(9) {
        @Override
        protected int getStackLimit(int slot, ItemStack stack) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (!level.isClientSide()) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only the item type is checked here; the shared volume budget is enforced separately
            // in tryInsertPotionItem.
            return stack.getItem() instanceof PotionItem || stack.getItem() == Items.MILK_BUCKET;
        }
    };

    // Three fluid tanks
    private final FluidTank[] tanks = new FluidTank[]{
            createTank(),
            createTank(),
            createTank()
    };

    // Define capacity constants
    private static final int MAX_CAPACITY_MB = 3000; // 3 buckets max
    /**
     * Volume each stored potion counts against MAX_CAPACITY_MB, so three potions count as 999 mB.
     */
    private static final int POTION_MB = 333;
    /**
     * A stored milk bucket counts as a full bucket, 1000 mB.
     */
    private static final int MILK_BUCKET_MB = 1000;

    /**
     * True only when both stacks are non-empty and hold the same Fluid; amounts and other stack
     * data are not compared.
     */
    private boolean canMergeFluids(FluidStack existing, FluidStack incoming) {
        if (existing.isEmpty() || incoming.isEmpty()) {
            return false;
        }

        return existing.getFluid().equals(incoming.getFluid());
    }

    /**
     * Sums the amounts in all three tanks.
     */
    private int getCurrentFluidAmount() {
        int total = 0;
        for (FluidTank tank : tanks) {
            total += tank.getFluidAmount();
        }
        return total;
    }

    /**
     * Adds the notional volume of stored items; for example, two potions and one milk bucket give
     * 333 + 333 + 1000 = 1666 mB.
     */
    private int getCurrentPotionFluidAmount() {
        int total = 0;
        for (int i = 0; i < potionSlots.getSlots(); i++) {
            ItemStack stack = potionSlots.getStackInSlot(i);
            if (!stack.isEmpty()) {
                total += stack.getItem() == Items.MILK_BUCKET ? MILK_BUCKET_MB : POTION_MB;
            }
        }
        return total;
    }

    /**
     * Tanks and stored potions share one budget; for example, 1000 mB in tanks plus three potions
     * (999) plus 1000 more gives 2999, which is accepted, while 1002 more would be refused.
     */
    private boolean canAcceptMoreFluid(int amount) {
        return (getCurrentFluidAmount() + getCurrentPotionFluidAmount() + amount) <= MAX_CAPACITY_MB;
    }

    /**
     * Applies the same budget rule as canAcceptMoreFluid, using the volume that this item would
     * count for.
     */
    private boolean canAcceptMorePotion(ItemStack stack) {
        int amount = stack.getItem() == Items.MILK_BUCKET ? MILK_BUCKET_MB : POTION_MB;
        return (getCurrentFluidAmount() + getCurrentPotionFluidAmount() + amount) <= MAX_CAPACITY_MB;
    }

    // Fluid handling implementation that supports all three tanks
    private final IFluidHandler fluidHandler = new IFluidHandler() {
        @Override
        public int getTanks() {
            // Three tanks are reported, indexed 0 to 2 in array order.
            return tanks.length;
        }

        @Override
        public @NotNull FluidStack getFluidInTank(int tank) {
            return tanks[tank].getFluid();
        }

        @Override
        public int getTankCapacity(int tank) {
            return tanks[tank].getCapacity();
        }

        @Override
        public boolean isFluidValid(int tank, @NotNull FluidStack stack) {
            // Any fluid is accepted; the fill method picks the tank
            return true;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // An empty resource fills nothing and triggers no update.
            if (resource.isEmpty()) {
                return 0;
            }

            // Check if adding this fluid would exceed overall capacity
            if (!canAcceptMoreFluid(resource.getAmount())) {
                return 0;
            }

            // Try to fill a tank that already contains this fluid first
            int totalFilled = 0;
            int amountToFill = resource.getAmount();

            // First check if any tank already contains this fluid
            for (FluidTank tank : tanks) {
                FluidStack fluidInTank = tank.getFluid();
                if (!fluidInTank.isEmpty() && fluidInTank.getFluid().equals(resource.getFluid())) {
                    // This tank already has our fluid type
                    int filled = tank.fill(
                            new FluidStack(resource.getFluid(), amountToFill),
                            action);
                    totalFilled += filled;
                    amountToFill -= filled;

                    if (amountToFill <= 0) {
                        break; // Fully filled
                    }
                }
            }

            // If we still have remaining fluid, try empty tanks
            if (amountToFill > 0) {
                // Second pass: leftover fluid goes into empty tanks in index order. For example,
                // 1500 mB of water into an empty cauldron puts 1000 in tank 0 and 500 in tank 1,
                // and 1500 is returned.
                for (FluidTank tank : tanks) {
                    // Tanks holding a different fluid are skipped, which lets the cauldron hold up
                    // to three distinct fluids at once.
                    if (tank.isEmpty()) {
                        int filled = tank.fill(
                                new FluidStack(resource.getFluid(), amountToFill),
                                action);
                        totalFilled += filled;
                        amountToFill -= filled;

                        if (amountToFill <= 0) {
                            break; // Fully filled
                        }
                    }
                }
            }

            // Update block entity if any fluid was added
            if (totalFilled > 0 && action.execute()) {
                setChanged();

                if (level != null && !level.isClientSide()) {
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
                }
            }

            return totalFilled;
        }

        @Override
        public @NotNull FluidStack drain(FluidStack resource, FluidAction action) {
            // Try to drain from each tank until we find the requested fluid
            for (FluidTank tank : tanks) {
                // Drains only the first tank holding the requested fluid, up to the requested
                // amount; other tanks with the same fluid are left alone.
                if (canMergeFluids(tank.getFluid(), resource)) {
                    return tank.drain(resource.getAmount(), action);
                }
            }

            return FluidStack.EMPTY;
        }

        @Override
        public @NotNull FluidStack drain(int maxDrain, FluidAction action) {
            // Try to drain from first non-empty tank
            for (FluidTank tank : tanks) {
                // Draining without a fluid type uses the first non-empty tank in index order.
                if (!tank.isEmpty()) {
                    return tank.drain(maxDrain, action);
                }
            }

            return FluidStack.EMPTY;
        }
    };

    // Capability key
    public static final BlockCapability<IFluidHandler, @Nullable Direction> FLUID_CAP =
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("retrofantasy", "fluid_handler"), IFluidHandler.class);

    public BrewingCauldronBlockEntity(BlockPos pos, BlockState state) {
        // The block entity type comes from ModBlockEntities, the same type used when the
        // capability is registered.
        super(ModBlockEntities.BREWING_CAULDRON_BE.get(), pos, state);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * No controllers are added, so GeckoLib has no animations to run for this block entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    /**
     * Empties every slot and tank without spawning anything; drops() is the method that puts the
     * items into the world.
     */
    public void clearContents() {
        for (int i = 0; i < inventory.getSlots(); i++) {
            inventory.setStackInSlot(i, ItemStack.EMPTY);
        }

        for (int i = 0; i < potionSlots.getSlots(); i++) {
            potionSlots.setStackInSlot(i, ItemStack.EMPTY);
        }

        for (FluidTank tank : tanks) {
            tank.setFluid(FluidStack.EMPTY);
        }
    }

    public void drops() {
        // Seventeen slots: inventory items go to 0 to 7 and potion slots to 8 to 16. Fluids are
        // not part of the drop.
        SimpleContainer container = new SimpleContainer(inventory.getSlots() + potionSlots.getSlots());

        for (int i = 0; i < inventory.getSlots(); i++) {
            container.setItem(i, inventory.getStackInSlot(i));
        }

        for (int i = 0; i < potionSlots.getSlots(); i++) {
            container.setItem(inventory.getSlots() + i, potionSlots.getStackInSlot(i));
        }

        // Spawns each non-empty stack as an item entity at the cauldron's position.
        Containers.dropContents(level, worldPosition, container);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // Save inventory
        tag.put("inventory", inventory.serializeNBT(registries));
        // Each handler is saved under its own key, which loadAdditional reads back.
        tag.put("potionSlots", potionSlots.serializeNBT(registries));

        // Save tanks
        ListTag tankList = new ListTag();
        for (FluidTank tank : tanks) {
            // Tanks are written in array order, so loadAdditional can restore them by index.
            tankList.add(tank.writeToNBT(registries, new CompoundTag()));
        }
        tag.put("tanks", tankList);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Load inventory
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        potionSlots.deserializeNBT(registries, tag.getCompound("potionSlots"));

        // Load tanks
        ListTag tankList = tag.getList("tanks", Tag.TAG_COMPOUND);
        // Both bounds are checked: extra saved entries are ignored, and tanks with no entry keep
        // their current contents.
        for (int i = 0; i < tankList.size() && i < tanks.length; i++) {
            tanks[i].readFromNBT(registries, tankList.getCompound(i));
        }
    }

    // Packet handling and data synchronization
    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same data as a save, including both item handlers and all three
        // tanks.
        return saveWithoutMetadata(registries);
    }

    // Fluid handling capability
    public IFluidHandler getFluidHandler(@Nullable Direction side) {
        // The side is ignored; every side gets the same handler over all three tanks.
        return fluidHandler;
    }

    // Register the capability
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Links FLUID_CAP lookups on blocks of this block entity type to the shared fluid handler.
        event.registerBlockEntity(
                FLUID_CAP,
                ModBlockEntities.BREWING_CAULDRON_BE.get(),
                (blockEntity, side) -> blockEntity.getFluidHandler(side)
        );
    }

    private FluidTank createTank() {
        // Each tank holds 1000 mB, so three tanks could together reach MAX_CAPACITY_MB, but stored
        // potions take part of that budget.
        return new FluidTank(1000) { // 1000 = 1 bucket capacity
            @Override
            protected void onContentsChanged() {
                // Tank changes are saved and synced the same way as item slot changes.
                setChanged();

                if (level != null && !level.isClientSide()) {
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
                }
            }
        };
    }

    // Method to try to insert a potion item, returns true if successful
    public boolean tryInsertPotionItem(ItemStack potionStack, Player player) {
        // Returns false, changing nothing, for an empty stack, an item that is neither a potion
        // nor milk, an item that would break the budget, or when all nine slots are full.
        if (potionStack.isEmpty()) {
            return false;
        }

        // Check if it's a potion item
        Item item = potionStack.getItem();
        if (!(item instanceof PotionItem) && item != Items.MILK_BUCKET) {
            return false;
        }

        // Check if we'd exceed capacity
        if (!canAcceptMorePotion(potionStack)) {
            return false;
        }

        // Find an empty slot
        for (int i = 0; i < potionSlots.getSlots(); i++) {
            if (potionSlots.getStackInSlot(i).isEmpty()) {
                // Insert the item (copy one)
                ItemStack toInsert = potionStack.copy();
                toInsert.setCount(1);
                potionSlots.setStackInSlot(i, toInsert);

                // Give the player the container back (e.g. empty bottle)
                if (!player.isCreative()) {
                    Item emptyContainer = item == Items.MILK_BUCKET ? Items.BUCKET : Items.GLASS_BOTTLE;
                    ItemStack emptyStack = new ItemStack(emptyContainer);

                    // If the player's inventory has no room, the container is dropped at the
                    // player instead.
                    if (!player.getInventory().add(emptyStack)) {
                        player.drop(emptyStack, false);
                    }
                }

                setChanged();
                if (level != null && !level.isClientSide()) {
                    level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
                }

                return true;
            }
        }

        return false;
    }

    // Method to extract a potion item
    public ItemStack tryExtractPotionItem(Player player, InteractionHand hand) {
        // Only the server extracts; on the client, or without a level, nothing is returned.
        if (level == null || level.isClientSide) return ItemStack.EMPTY;

        ItemStack held = player.getItemInHand(hand);
        if (held.isEmpty()) return ItemStack.EMPTY;

        // Take from the last filled slot first
        for (int i = potionSlots.getSlots() - 1; i >= 0; i--) {
            ItemStack stored = potionSlots.getStackInSlot(i);
            if (stored.isEmpty()) continue;

            System.out.println("Stored: " + stored.getItem());
            System.out.println("Held: " + held.getItem());
            Item requiredContainer = null;
            if (stored.getItem() == Items.MILK_BUCKET) {
                requiredContainer = Items.BUCKET;
            } else if (stored.getItem() instanceof PotionItem) {
                requiredContainer = Items.GLASS_BOTTLE;
            }

            // A slot needing a different container is skipped and the search continues downward;
            // for example, with milk in slot 2 and a potion in slot 1, holding a glass bottle
            // takes the potion.
            if (held.getItem() != requiredContainer) continue;

            // Consume container unless in creative
            if (!player.isCreative()) {
                // One empty container is used up for each extraction, unless the player is in
                // creative.
                held.shrink(1);

                // If we run out, explicitly clear the hand
                if (held.isEmpty()) {
                    player.setItemInHand(hand, ItemStack.EMPTY);
                }
            }

            // The copy is taken before the slot is cleared; the returned stack is not put into the
            // player's inventory here.
            ItemStack result = stored.copy();

            potionSlots.setStackInSlot(i, ItemStack.EMPTY);
            setChanged();
            if (!level.isClientSide()) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
            return result;
        }

        // Returned when no stored item matches the held container.
        return ItemStack.EMPTY;
    }


}
