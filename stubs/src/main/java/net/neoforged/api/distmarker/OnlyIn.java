// Stand-in for NeoForge's distmarker OnlyIn
package net.neoforged.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
