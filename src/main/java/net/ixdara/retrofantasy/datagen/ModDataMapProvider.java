/*
 * Writes furnace fuel data map entries for two mod items, so furnaces accept them as fuel with
 * fixed burn times.
 */
package net.ixdara.retrofantasy.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.DataMapProvider;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;
import net.ixdara.retrofantasy.item.ModItems;

public class ModDataMapProvider extends DataMapProvider {
    protected ModDataMapProvider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(packOutput, lookupProvider);
    }

    /**
     * Burn times are in ticks, so 1200 is 60 seconds and 2400 is 120 seconds at 20 ticks per
     * second. The false argument leaves replace off, so these entries merge with other data for
     * the same items rather than overriding it.
     */
    @Override
    protected void gather() {
        // Add furnace fuels for modded items
        builder(NeoForgeDataMaps.FURNACE_FUELS)
                .add(ModItems.BEETLE.getId(), new FurnaceFuel(1200), false)
                .add(ModItems.LIGHTNING_IN_A_BOTTLE.getId(), new FurnaceFuel(2400), false);
    }
}
