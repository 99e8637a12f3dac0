// Stand-in for Minecraft 1.21.1's EquipmentSlot
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * Vanilla also has a BODY slot, which this stub lacks.
     */
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public static EquipmentSlot byName(String name) {
        for (EquipmentSlot s : values()) if (s.getName().equals(name)) return s;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
