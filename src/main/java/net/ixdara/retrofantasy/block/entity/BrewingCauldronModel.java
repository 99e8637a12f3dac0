/*
 * Hides or shows bones of the brewing cauldron's GeckoLib model on each animation pass, based on
 * the block entity's inventory, and names fixed model and texture paths under the retrofantasy
 * namespace. setCustomAnimations reads slots 5 and 6, then reaches the bones by reflection. It
 * first calls a getBone(String) method on the animation processor for each name in KNOWN_BONES.
 * Only if that method is absent does it use the first Map-valued field declared on the processor's
 * class. Every bone it reaches is hidden except cauldron, while stick, cold_source and firewood
 * follow the inventory.
 */
package net.ixdara.retrofantasy.block.entity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.ixdara.retrofantasy.util.ModTags;

import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class BrewingCauldronModel extends GeoModel<BrewingCauldronBlockEntity> {
    // Bone names that may exist in the .geo file; any that exist get their visibility set.
    private static final String[] KNOWN_BONES = new String[] {
            "cauldron", "stick", "firewood", "fire", "heat_source", "cold_source",
            "333mb", "666mb", "1000mb", "1333mb", "1666mb", "2000mb", "2333mb", "2666mb", "3000mb"
    };

    @Override
    public ResourceLocation getModelResource(BrewingCauldronBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("retrofantasy", "geo/brewing_cauldron.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BrewingCauldronBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("retrofantasy", "textures/block/brewing_cauldron.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BrewingCauldronBlockEntity animatable) {

        return null;
    }

    @Override
    public void setCustomAnimations(BrewingCauldronBlockEntity animatable,
                                    long instanceId,
                                    AnimationState<BrewingCauldronBlockEntity> animationState) {

        AnimationProcessor<BrewingCauldronBlockEntity> processor = getAnimationProcessor();
        // Without a processor there are no bones to reach, so nothing changes on this pass.
        if (processor == null) return;

// Determine visibility from inventory only
        ItemStack heatStack = animatable.inventory.getStackInSlot(5);
        // Slot 5 drives two flags. A snow block shows cold_source, and any item tagged
        // ModTags.Items.LOGS shows firewood. An empty slot leaves both false, so both bones stay
        // hidden.
        boolean showColdSource = !heatStack.isEmpty() && heatStack.getItem() == Blocks.SNOW_BLOCK.asItem();
        boolean showFirewood = !heatStack.isEmpty() && heatStack.is(ModTags.Items.LOGS);

        ItemStack lidStack = animatable.inventory.getStackInSlot(6);
        // Slot 6 shows stick only for a vanilla stick. For example, a snow block in slot 5 and a
        // stick in slot 6 leave cold_source and stick visible and firewood hidden.
        boolean showStick = !lidStack.isEmpty() && lidStack.getItem() == Items.STICK;
// Default: only show the cauldron, hide stick/firewood/cold_source unless conditions are true.

// 1) Try processor.getBone(name) first (cleaner if available)
        boolean usedGetBone = false;
        try {
            Method getBoneMethod = processor.getClass().getMethod("getBone", String.class);
            // The flag is set as soon as getBone is found, before any bone is touched. The map
            // fallback below is then skipped even if every later invoke fails; only a missing
            // getBone leaves it false.
            usedGetBone = true;
// Iterate known bone names (simple and safe)
            for (String name : KNOWN_BONES) {
                try {
                    // Names absent from the model give null and are skipped, and an exception for
                    // one name is swallowed so the loop moves on to the next.
                    Object bone = getBoneMethod.invoke(processor, name);
                    if (bone != null) {
                        // try both setter names
                        Method setHidden;
                        try {
                            setHidden = bone.getClass().getMethod("setHidden", boolean.class);
                        } catch (NoSuchMethodException nsme) {
                            setHidden = bone.getClass().getMethod("setHiddenFlag", boolean.class);
                        }
                        // Hide everything except "cauldron" by default; explicitly control stick/cold_source/firewood
                        boolean hidden = !"cauldron".equals(name);
                        if ("stick".equals(name)) {
                            hidden = !showStick; // show only when showStick is true
                        }
                        if ("cold_source".equals(name)) {
                            hidden = !showColdSource;
                        }
                        if ("firewood".equals(name)) {
                            hidden = !showFirewood;
                        }
                        // Besides the three inventory-driven bones, every known bone except
                        // cauldron is hidden, so fire, heat_source and all fill-level bones such
                        // as 333mb never show.
                        setHidden.invoke(bone, hidden);
                    }
                } catch (Exception ex) {

                }
            }
        } catch (NoSuchMethodException noGetBone) {

        } catch (Exception ex) {

        }

// getBone was available; we can return early
        if (usedGetBone) return;

// 2) If there was no getBone method, attempt to find a Map<String,Bone> instance field on the processor and iterate
        try {
            // Only fields declared on the processor's runtime class are searched, not inherited
            // ones. The first whose value is a Map wins, in whatever order getDeclaredFields
            // returns them.
            Field[] fields = processor.getClass().getDeclaredFields();
            Map<?, ?> bonesMap = null;
            for (Field f : fields) {
                f.setAccessible(true);
                Object value = f.get(processor);
                if (value instanceof Map) {
                    bonesMap = (Map<?, ?>) value;
                    break;
                }
            }

            if (bonesMap != null) {
                for (Map.Entry<?, ?> entry : bonesMap.entrySet()) {
                    // Unlike the getBone path, every map entry is processed, not just KNOWN_BONES.
                    // Keys are compared through toString.
                    String boneName = entry.getKey().toString();
                    Object bone = entry.getValue();
                    if (bone == null) continue;
                    try {
                        Method setHidden;
                        try {
                            setHidden = bone.getClass().getMethod("setHidden", boolean.class);
                        } catch (NoSuchMethodException nsme) {
                            setHidden = bone.getClass().getMethod("setHiddenFlag", boolean.class);
                        }
                        boolean hidden = !"cauldron".equals(boneName);
                        if ("stick".equals(boneName)) hidden = !showStick;
                        if ("cold_source".equals(boneName)) hidden = !showColdSource;
                        if ("firewood".equals(boneName)) hidden = !showFirewood;
                        setHidden.invoke(bone, hidden);
                    } catch (Exception e) {
// Unexpected bone type, ignore
                    }
                }
            }
        } catch (Exception ex) {

        }
    }
}
