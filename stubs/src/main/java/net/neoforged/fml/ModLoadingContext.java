// Stand-in for FML's ModLoadingContext
package net.neoforged.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }
    public ModContainer getActiveContainer() { return active; }
    public void setActiveContainer(ModContainer container) { active = container; }
}
