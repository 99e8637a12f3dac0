/*
 * Each server-side player tick, this turns the armor trims on the four worn armor pieces into mob
 * effects that are infinite, ambient and show no particles. Per-slot maps name effect ids for a
 * trim pattern, a trim material, or a "pattern+material" pair. These maps are parsed from common
 * config lines and, when the server allows, merged with client-supplied maps. Matches go into
 * three separate per-effect tallies, and each tally is gated by its own piece threshold. Passing
 * counts are summed per effect, then the player's ambient infinite effects are cleared and
 * reapplied with an amplifier derived from that sum.
 */
package net.ixdara.retrofantasy.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimPattern;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.ixdara.retrofantasy.config.AllConfigsRF;
import net.ixdara.retrofantasy.config.CClientRF;
import net.ixdara.retrofantasy.config.CCommonRF;
import net.ixdara.retrofantasy.config.CServerRF;

public class PlayerTickHandler {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Returning on the client keeps every effect change on the logical server.
        if (event.getEntity().level().isClientSide()) return;

        // Global switches / thresholds
        CServerRF server = AllConfigsRF.server();
        if (!server.ENABLE) return;

        CClientRF client = AllConfigsRF.client();
        CCommonRF common = AllConfigsRF.common();

        // Without server permission the player's threshold choices are ignored. Any single
        // matching piece then counts for patterns and materials, while a combo effect needs four
        // pieces whose combo entries list it.
        int patternNeed   = server.ALLOW_THRESH ? client.P_NEED : 1;
        int materialNeed  = server.ALLOW_THRESH ? client.M_NEED : 1;
        int comboNeed     = server.ALLOW_THRESH ? client.C_NEED : 4;

        // Likewise the stacking flags fall back to: amplifier grows with count, counted from one
        // piece, and a combo match does not suppress pattern or material matches.
        boolean stackSame = server.ALLOW_STACK ? client.STACK_SAME : true;
        boolean startAtTh = server.ALLOW_STACK ? client.START_AT_TH : false;
        boolean comboCancel = server.ALLOW_STACK ? client.COMBO_CANCELS : false;

        // ---- Merge server defaults + client maps ----
        Map<String, Map<String, List<String>>> pSrv = parseMultiFlexible(common.DEF_P);
        Map<String, Map<String, List<String>>> mSrv = parseMultiFlexible(common.DEF_M);
        Map<String, Map<String, List<String>>> cSrv = parseMultiFlexible(common.DEF_C);

        Map<String, Map<String, List<String>>> pCli = safe(client.patternMapMulti());
        Map<String, Map<String, List<String>>> mCli = safe(client.materialMapMulti());
        Map<String, Map<String, List<String>>> cCli = safe(client.comboMapMulti());

        // With ALLOW_MAPS off the client maps are ignored entirely.
        Map<String, Map<String, List<String>>> patternMap  = server.ALLOW_MAPS ? merge(pSrv, pCli) : pSrv;
        Map<String, Map<String, List<String>>> materialMap = server.ALLOW_MAPS ? merge(mSrv, mCli) : mSrv;
        Map<String, Map<String, List<String>>> comboMap    = server.ALLOW_MAPS ? merge(cSrv, cCli) : cSrv;

        Player player = event.getEntity();

        Map<String, Integer> patternCount  = new HashMap<>();
        Map<String, Integer> materialCount = new HashMap<>();
        Map<String, Integer> comboCount    = new HashMap<>();
        Map<Holder<MobEffect>, Integer> effectStack = new HashMap<>();

        final EquipmentSlot[] ARMOR_SLOTS = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
        };

        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!(stack.getItem() instanceof ArmorItem)) continue;

            ArmorTrim trim = stack.get(DataComponents.TRIM);
            if (trim == null) continue;

            Optional<ResourceKey<TrimPattern>>  pKey = trim.pattern().unwrapKey();
            Optional<ResourceKey<TrimMaterial>> mKey = trim.material().unwrapKey();
            // A pattern or material holder without a registry key cannot be named, so that piece
            // is skipped.
            if (pKey.isEmpty() || mKey.isEmpty()) continue;

            String pattern = pKey.get().location().toString();
            String material = mKey.get().location().toString();
            // For example pattern minecraft:coast with material minecraft:gold gives the combo key
            // minecraft:coast+minecraft:gold, which is the form combo map entries must use;
            // slotKey is the slot's name, such as head or feet.
            String comboKey = pattern + "+" + material;
            String slotKey  = slot.getName();

            // combo precedence (and optional cancellation)
            List<String> comboEffects = lookup(comboMap, slotKey, comboKey);
            boolean comboApplied = false;
            // Each effect id listed for this combo adds one to its combo tally, so an id listed
            // twice adds two.
            if (!comboEffects.isEmpty()) {
                for (String id : comboEffects) comboCount.merge(id, 1, Integer::sum);
                comboApplied = true;
            }

            // With comboCancel on, a piece that matched a combo adds nothing to the pattern or
            // material tallies; otherwise one piece can feed all three. Example: four coast+gold
            // pieces, with speed listed for both the combo and the coast pattern, give combo speed
            // 4 and pattern speed 4.
            if (!comboApplied || !comboCancel) {
                for (String id : lookup(patternMap, slotKey, pattern)) patternCount.merge(id, 1, Integer::sum);
                for (String id : lookup(materialMap, slotKey, material)) materialCount.merge(id, 1, Integer::sum);
            }
        }

        // thresholds (combo > pattern > material)
        for (var e : comboCount.entrySet())
            if (e.getValue() >= comboNeed) addEffectToStack(effectStack, e.getKey(), e.getValue());
        // Each tally is checked against its own threshold, but passing counts for the same effect
        // from different tallies are summed by addEffectToStack. In the example above, speed
        // reaches 8.
        for (var e : patternCount.entrySet())
            if (e.getValue() >= patternNeed) addEffectToStack(effectStack, e.getKey(), e.getValue());
        for (var e : materialCount.entrySet())
            if (e.getValue() >= materialNeed) addEffectToStack(effectStack, e.getKey(), e.getValue());

        // Remove any previous ambient effects given here (infinite ones; a beacon's are timed)
        for (MobEffectInstance old : new ArrayList<>(player.getActiveEffects())) {
            // Every ambient effect with infinite duration is dropped, so an effect whose armor was
            // taken off ends this tick. Iterating a copy lets removeEffect change the live
            // collection.
            if (old.isAmbient() && old.isInfiniteDuration()) player.removeEffect(old.getEffect());
        }

        // Apply with flexible stacking
        for (var e : effectStack.entrySet()) {
            Holder<MobEffect> holder = e.getKey();
            int count = e.getValue();
            // The threshold comes from the first map that contains the effect id anywhere, checked
            // in combo, pattern, material order, not from the tally that produced the count. An id
            // found in none of them gets 1.
            int threshold = getThresholdForEffect(holder, patternNeed, materialNeed, comboNeed, patternMap, materialMap, comboMap);

            // Example with threshold 2 and count 3: startAtTh gives amplifier 1 (level II),
            // otherwise 2 (level III). With stackSame off, every effect is level I.
            int amplifier = stackSame
                    ? (startAtTh ? Math.max(0, count - threshold) : Math.max(0, count - 1))
                    : 0;

            // GLOBAL_MAX_LEVEL caps the amplifier value, not the displayed level.
            amplifier = Math.min(amplifier, server.GLOBAL_MAX_LEVEL);

            // This can still reject an effect. If speed passes the material tally with count 1 and
            // materialNeed 1 but is also listed in the combo map with comboNeed 4, the threshold
            // is 4 and count 1 fails.
            if (count >= threshold) {
                // Duration -1 is infinite, and ambient true is what the removal loop above matches
                // on. Particles are hidden while the icon still shows.
                player.addEffect(new MobEffectInstance(holder, -1, amplifier, true, false, true));
            }
        }
    }

    // ===== Helpers =====

    // Merge helper (server entries first, then client entries appended)
    private static Map<String, Map<String, List<String>>> merge(
            Map<String, Map<String, List<String>>> a,
            Map<String, Map<String, List<String>>> b) {

        // A fresh map is built, so neither input is modified. Copying b after a appends client
        // lists to server lists under the same slot and key and keeps duplicates, so an id listed
        // by both counts twice per piece.
        Map<String, Map<String, List<String>>> out = new HashMap<>();
        copyInto(out, a);
        copyInto(out, b);
        return out;
    }

    private static void copyInto(Map<String, Map<String, List<String>>> dst,
                                 Map<String, Map<String, List<String>>> src) {
        if (src == null) return;
        for (var eSlot : src.entrySet()) {
            // Missing slot and key levels are created as new mutable containers, and a null list
            // still leaves an empty entry for its key.
            Map<String, List<String>> byKey = dst.computeIfAbsent(eSlot.getKey(), k -> new HashMap<>());
            for (var eKey : eSlot.getValue().entrySet()) {
                List<String> list = byKey.computeIfAbsent(eKey.getKey(), k -> new ArrayList<>());
                if (eKey.getValue() != null) list.addAll(eKey.getValue());
            }
        }
    }

    // Flexible parser for “SLOT | KEY = EFFECT” or “SLOT | ... | KEY | EFFECT”
    private static Map<String, Map<String, List<String>>> parseMultiFlexible(
            List<? extends String> list) {

        Map<String, Map<String, List<String>>> root = new HashMap<>();
        // A null list yields an empty map, so every lookup finds nothing.
        if (list == null) return root;

        for (String raw : list) {
            if (raw == null) continue;
            String line = raw.trim();
            // Blank lines and lines starting with # are skipped as comments.
            if (line.isEmpty() || line.startsWith("#")) continue;

            String slot, key, eff;

            if (line.contains("=")) {
                int eq  = line.indexOf('=');
                int bar = line.indexOf('|');
                // In the = form the first | must come before the first =, and neither may be at
                // position 0. For example head | minecraft:coast = minecraft:speed gives slot
                // head, key minecraft:coast, effect minecraft:speed.
                if (eq <= 0 || bar <= 0 || bar > eq) continue;
                slot = line.substring(0, bar).trim();
                key  = line.substring(bar + 1, eq).trim();
                eff  = line.substring(eq + 1).trim();
            } else {
                // Without an =, at least three fields are needed. The first is the slot and the
                // last two are key and effect, so in head | note | minecraft:coast |
                // minecraft:speed the middle field is ignored.
                String[] parts = line.split("\\|");
                if (parts.length < 3) continue;
                slot = parts[0].trim();
                key  = parts[parts.length - 2].trim();
                eff  = parts[parts.length - 1].trim();
            }

            // Lines leaving any part blank are dropped, and repeated slot and key pairs collect
            // several effects in one list.
            if (slot.isEmpty() || key.isEmpty() || eff.isEmpty()) continue;

            Map<String, List<String>> byKey = root.computeIfAbsent(slot, k -> new HashMap<>());
            byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(eff);
        }
        return root;
    }

    /**
     * A slot-specific entry is returned instead of, not in addition to, the any entry.
     */
    private static List<String> lookup(Map<String, Map<String, List<String>>> map, String slot, String key) {
        if (map == null) return List.of();
        Map<String, List<String>> s = map.get(slot);
        if (s != null) {
            List<String> v = s.get(key);
            // An entry that exists but is empty still wins here, hiding the any fallback for that
            // slot.
            if (v != null) return v;
        }
        Map<String, List<String>> any = map.get("any");
        if (any != null) {
            List<String> v = any.get(key);
            if (v != null) return v;
        }
        return List.of();
    }

    private static Map<String, Map<String, List<String>>> safe(Map<String, Map<String, List<String>>> in) {
        return in == null ? new HashMap<>() : in;
    }

    /**
     * Ids that name no registered mob effect are skipped. The count adds to whatever is already
     * stored for that effect, which is how the three tallies combine.
     */
    private static void addEffectToStack(Map<Holder<MobEffect>, Integer> stack, String effectId, int count) {
        Holder<MobEffect> h = BuiltInRegistries.MOB_EFFECT
                .getHolder(ResourceLocation.tryParse(effectId))
                .orElse(null);
        if (h == null) return;
        stack.put(h, stack.getOrDefault(h, 0) + count);
    }

    private static int getThresholdForEffect(Holder<MobEffect> effect,
                                             int patternNeed, int materialNeed, int comboNeed,
                                             Map<String, Map<String, List<String>>> pattern,
                                             Map<String, Map<String, List<String>>> material,
                                             Map<String, Map<String, List<String>>> combo) {
        String effectId = effect.unwrapKey().get().location().toString();
        if (containsValue(combo, effectId))   return comboNeed;
        if (containsValue(pattern, effectId)) return patternNeed;
        if (containsValue(material, effectId))return materialNeed;
        return 1;
    }

    private static boolean containsValue(Map<String, Map<String, List<String>>> map, String value) {
        if (map == null) return false;
        // Every slot and key is scanned, so a match under any slot decides the threshold.
        for (var slotMap : map.values())
            for (var list : slotMap.values())
                if (list != null && list.contains(value)) return true;
        return false;
    }
}
