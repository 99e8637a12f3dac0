// Stand-in host driver's client half: the client's Minecraft, its renderers, level and local player.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.*;
import net.neoforged.bus.api.IEventBus;

final class ClientSide {
    private ClientSide() {}

    static void createMinecraft() {
        if (Minecraft.getInstance() == null) new Minecraft(854, 480);
    }

    static void loadRenderers(IEventBus modBus) { Minecraft.getInstance().loadRenderers(modBus); }

    static void joinLevel(ServerLevel level) {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.player = null;
        mc.level = new ClientLevel(level);
    }

    static void setPlayer(ServerPlayer player, boolean replace) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null && (mc.player == null || replace)) mc.player = new LocalPlayer(mc.level, player);
    }

    static void leave() {
        Minecraft mc = Minecraft.getInstance();
        mc.player = null;
        mc.level = null;
    }
}
