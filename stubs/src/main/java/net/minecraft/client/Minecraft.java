// Stand-in for Minecraft 1.21.1's Minecraft client
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.*;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.*;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public ClientPacketListener connection;
    private final Window window;
    private final ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemColors itemColors = new ItemColors();

    public Minecraft(int guiWidth, int guiHeight) { window = new Window(guiWidth, guiHeight); instance = this; }

    public static Minecraft getInstance() { return instance; }

    public void loadRenderers(IEventBus modBus) {
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        entityRenderDispatcher.createRenderers(providers, itemRenderer, level);
        modBus.post(new EntityRenderersEvent.AddLayers(entityRenderDispatcher.renderers));
        modBus.post(new RegisterColorHandlersEvent.Item(itemColors));
    }

    /**
     * The old screen gets no removal call here, and null always leaves no screen; the game also
     * shows the title screen when null is set with no level loaded.
     */
    public void setScreen(Screen newScreen) {
        screen = newScreen;
        if (newScreen != null) newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Window getWindow() { return window; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public ClientPacketListener getConnection() { return connection; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public ItemColors getItemColors() { return itemColors; }
}
