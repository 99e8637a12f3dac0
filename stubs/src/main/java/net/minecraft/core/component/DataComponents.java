// Stand-in for Minecraft 1.21.1's DataComponents
package net.minecraft.core.component;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.armortrim.*;

public class DataComponents {
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", (p, r) -> {
        CompoundTag t = new CompoundTag();
        p.potion().ifPresent(h -> t.putString("potion", BuiltInRegistries.POTION.getKey(h.value()).toString()));
        p.customColor().ifPresent(c -> t.putInt("custom_color", c));
        ListTag effects = new ListTag();
        // Each effect keeps only id, duration, amplifier, ambient and show_particles. The game's
        // form also stores show_icon and any hidden effect, which are lost here.
        for (MobEffectInstance e : p.customEffects()) {
            CompoundTag et = new CompoundTag();
            et.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value()).toString());
            et.putInt("duration", e.getDuration());
            et.putInt("amplifier", e.getAmplifier());
            et.putBoolean("ambient", e.isAmbient());
            et.putBoolean("show_particles", e.isVisible());
            effects.add(et);
        }
        t.put("custom_effects", effects);
        return t;
    }, (tag, r) -> {
        CompoundTag t = (CompoundTag) tag;
        Optional<Holder<Potion>> potion = t.contains("potion")
                ? BuiltInRegistries.POTION.getHolder(ResourceLocation.tryParse(t.getString("potion"))).map(h -> h) : Optional.empty();
        List<MobEffectInstance> effects = new ArrayList<>();
        ListTag list = t.getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag et = list.getCompound(i);
            // Entries whose id is not registered are dropped silently; the game's codec rejects an
            // unknown id instead.
            Optional<Holder.Reference<MobEffect>> effect = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.tryParse(et.getString("id")));
            effect.ifPresent(h -> effects.add(new MobEffectInstance(h, et.getInt("duration"), et.getInt("amplifier"),
                    et.getBoolean("ambient"), et.getBoolean("show_particles"))));
        }
        return new PotionContents(potion, t.contains("custom_color") ? Optional.of(t.getInt("custom_color")) : Optional.empty(), List.copyOf(effects));
    });

    public static final DataComponentType<ArmorTrim> TRIM = register("trim", (a, r) -> {
        CompoundTag t = new CompoundTag();
        // Only material and pattern are written; the game's trim component also carries
        // show_in_tooltip, which is not kept here.
        t.putString("material", a.material().unwrapKey().orElseThrow().location().toString());
        t.putString("pattern", a.pattern().unwrapKey().orElseThrow().location().toString());
        return t;
    }, (tag, r) -> {
        CompoundTag t = (CompoundTag) tag;
        if (!(r instanceof RegistryAccess access)) return null;
        Optional<Holder.Reference<TrimMaterial>> m = access.registryOrThrow(Registries.TRIM_MATERIAL)
                .getHolder(ResourceKey.create(Registries.TRIM_MATERIAL, ResourceLocation.tryParse(t.getString("material"))));
        Optional<Holder.Reference<TrimPattern>> p = access.registryOrThrow(Registries.TRIM_PATTERN)
                .getHolder(ResourceKey.create(Registries.TRIM_PATTERN, ResourceLocation.tryParse(t.getString("pattern"))));
        return m.isPresent() && p.isPresent() ? new ArmorTrim(m.get(), p.get()) : null;
    });

    private static <T> DataComponentType<T> register(String name, BiFunction<T, HolderLookup.Provider, Tag> encoder,
                                                     BiFunction<Tag, HolderLookup.Provider, T> decoder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                new DataComponentType<>(encoder, decoder));
    }
}
