/*
 * Client-only setup that adds two listeners to the mod event bus. One binds the zap and flaming
 * thrown-potion entities to their renderers. The other tints the liquid layer of every zap and
 * flaming potion item. The tint is worked out per stack by averaging the colours of that stack's
 * effects.
 */
package net.ixdara.retrofantasy.client;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.ixdara.retrofantasy.entity.ModEntities;
import net.ixdara.retrofantasy.entity.renderer.ThrownFlamingPotionRenderer;
import net.ixdara.retrofantasy.entity.renderer.ZapPotionRenderer;
import net.ixdara.retrofantasy.item.ModItems;
import net.ixdara.retrofantasy.item.custom.FlamingPotionItem;
import net.ixdara.retrofantasy.item.custom.ZapPotionItem;

@OnlyIn(Dist.CLIENT)
public class ClientModEvents {

    /**
     * Must be called with the mod event bus before its registration events fire, or neither
     * listener runs.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ClientModEvents::onRegisterRenderers);
        modEventBus.addListener(ClientModEvents::onRegisterItemColors);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ZAP_POTION.get(), ZapPotionRenderer::new);
        event.registerEntityRenderer(ModEntities.FLAMING_POTION.get(), ThrownFlamingPotionRenderer::new);
    }

    private static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // One tint handler per potion type:
        // tintIndex 1 = liquid layer, every other layer stays untinted (white)
        Item[] zapPotionItems = ModItems.ZAP_POTIONS.values().stream()
                .map(DeferredHolder::get)
                .toArray(Item[]::new);

        Item[] flamingPotionItems = ModItems.FLAMING_POTIONS.values().stream()
                .map(DeferredHolder::get)
                .toArray(Item[]::new);

        event.register((stack, tintIndex) -> {
            if (tintIndex != 1) return 0xFFFFFFFF;
            Item item = stack.getItem();
            // A stack whose item is not a ZapPotionItem falls through to plain white.
            if (item instanceof ZapPotionItem zapItem) {
                return getColorFromEffects(zapItem.getEffects(stack));
            }
            return 0xFFFFFFFF;
        }, zapPotionItems);

        event.register((stack, tintIndex) -> {
            if (tintIndex != 1) return 0xFFFFFFFF;
            Item item = stack.getItem();
            if (item instanceof FlamingPotionItem flamingItem) {
                return getColorFromEffects(flamingItem.getEffects(stack));
            }
            return 0xFFFFFFFF;
        }, flamingPotionItems);
    }

    // Averages the RGB colours of all effects; falls back to a default blue when there are none.
    private static int getColorFromEffects(List<MobEffectInstance> effects) {
        if (effects == null || effects.isEmpty()) return 0xFF385DC6;

        // Each channel is masked to 0–255 before being added to a long total, so the sums cannot
        // overflow for any realistic list size.
        long r = 0, g = 0, b = 0;
        int count = 0;

        for (MobEffectInstance effect : effects) {
            // Null entries are skipped and not counted, so a list holding only nulls reaches the
            // count == 0 fallback below.
            if (effect == null) continue;

            int col;
            try {
                col = effect.getEffect().value().getColor();
            } catch (Exception e) {
                // This value has no alpha, but only its RGB bytes are read, so it adds the same
                // blue as the empty-list default.
                col = 0x385DC6;
            }

            r += (col >> 16) & 0xFF;
            g += (col >> 8) & 0xFF;
            b += col & 0xFF;
            count++;
        }

        if (count == 0) return 0xFF385DC6;

        // Integer division truncates: red 0xFF0000 and blue 0x0000FF give r=127, g=0, b=127.
        r /= count;
        g /= count;
        b /= count;

        // Each average fits in 8 bits, so the shifted channels never overlap; the example above
        // yields 0xFF7F007F.
        return (int)(0xFF000000L | (r << 16) | (g << 8) | b);
    }
}
