/*
 * Mod entry point, whose constructor the loader calls with the mod event bus and container to wire
 * up the whole mod. It registers the deferred registries and lifecycle listeners on the mod bus.
 * It calls the static registrars of many event handlers and puts a few handler instances and
 * classes on the game bus. It registers the configs and logs each load or reload of this mod's
 * config files. On a client only, it adds client setup and a config screen. Later it seeds server
 * config when a server starts and hands capability registration to the brewing cauldron block
 * entity.
 */
package net.ixdara.retrofantasy;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.ixdara.retrofantasy.block.ModBlocks;
import net.ixdara.retrofantasy.block.entity.BrewingCauldronBlockEntity;
import net.ixdara.retrofantasy.block.entity.ModBlockEntities;
import net.ixdara.retrofantasy.client.ClientModEvents;
import net.ixdara.retrofantasy.client.ClientSetup;
import net.ixdara.retrofantasy.config.AllConfigsRF;
import net.ixdara.retrofantasy.config.ServerConfigBootstrap;
import net.ixdara.retrofantasy.effect.ModEffects;
import net.ixdara.retrofantasy.entity.ModEntities;
import net.ixdara.retrofantasy.events.ArrowResistanceHandler;
import net.ixdara.retrofantasy.events.BreezeThornsHandler;
import net.ixdara.retrofantasy.events.DragonsBreathResistanceHandler;
import net.ixdara.retrofantasy.events.DrowningEffectEvents;
import net.ixdara.retrofantasy.events.EchoVisionEffectHandler;
import net.ixdara.retrofantasy.events.EnderPearlResistanceHandler;
import net.ixdara.retrofantasy.events.EnderThornsHandler;
import net.ixdara.retrofantasy.events.ExplosionResistanceHandler;
import net.ixdara.retrofantasy.events.ExplosiveThornsHandler;
import net.ixdara.retrofantasy.events.FireThornsHandler;
import net.ixdara.retrofantasy.events.FlameResistanceHandler;
import net.ixdara.retrofantasy.events.FreezeResistanceHandler;
import net.ixdara.retrofantasy.events.FreezeThornsHandler;
import net.ixdara.retrofantasy.events.HauntingThornsHandler;
import net.ixdara.retrofantasy.events.LevitationResistanceHandler;
import net.ixdara.retrofantasy.events.LightningBottleTransformer;
import net.ixdara.retrofantasy.events.LightningResistanceHandler;
import net.ixdara.retrofantasy.events.LightningThornsHandler;
import net.ixdara.retrofantasy.events.MagicResistanceHandler;
import net.ixdara.retrofantasy.events.NatureResistanceHandler;
import net.ixdara.retrofantasy.events.PiglinPacifierHandler;
import net.ixdara.retrofantasy.events.PlayerTickHandler;
import net.ixdara.retrofantasy.events.PoisonResistanceHandler;
import net.ixdara.retrofantasy.events.PoisonThornsHandler;
import net.ixdara.retrofantasy.events.ProjectileDodgeHandler;
import net.ixdara.retrofantasy.events.RedstoneTouchHandler;
import net.ixdara.retrofantasy.events.ShulkerBulletResistanceHandler;
import net.ixdara.retrofantasy.events.ShulkerThornsHandler;
import net.ixdara.retrofantasy.events.SonicBoomResistanceHandler;
import net.ixdara.retrofantasy.events.SonicBoomThornsHandler;
import net.ixdara.retrofantasy.events.VoidResistanceHandler;
import net.ixdara.retrofantasy.events.WindChargeResistanceHandler;
import net.ixdara.retrofantasy.events.WitherResistanceHandler;
import net.ixdara.retrofantasy.item.ModCreativeModeTabs;
import net.ixdara.retrofantasy.item.ModItems;
import net.ixdara.retrofantasy.potion.ModPotions;

import org.slf4j.Logger;

@Mod(RetroFantasy.MOD_ID)
public class RetroFantasy {
    public static final String MOD_ID = "retrofantasy";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Everything here runs once, during mod construction. Registries and listeners must be
     * attached to the bus now, before the bus fires the registration and setup events they handle.
     */
    public RetroFantasy(IEventBus modEventBus, ModContainer modContainer) {
        // Core setup
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterCapabilities);

        // Registries
        ModPotions.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus); // Register blocks BEFORE block entities
        ModBlockEntities.register(modEventBus);
        ModEffects.register(modEventBus);
        ModEntities.register(modEventBus); // Register entities
        ModCreativeModeTabs.register(modEventBus);

        // Register event handlers via per-class helpers
        registerAllHandlers();

        // Common bus hooks
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(new LightningBottleTransformer());
        NeoForge.EVENT_BUS.register(new LightningThornsHandler());
        NeoForge.EVENT_BUS.register(new EnderThornsHandler());
        // Registering a Class object subscribes only its static @SubscribeEvent methods. Passing
        // an instance, as on the lines around it, subscribes instance methods instead.
        NeoForge.EVENT_BUS.register(PlayerTickHandler.class);
        NeoForge.EVENT_BUS.register(new DrowningEffectEvents());

        // === Configs ===
        AllConfigsRF.register(modContainer);

        // Diagnostics (always-on): logs when this mod's config files load or reload.
        modEventBus.addListener((ModConfigEvent.Loading e) -> {
            ModConfig c = e.getConfig();
            // The same listener sees config events for every config it is handed, so the mod id
            // check keeps foreign configs out of the log.
            if (MOD_ID.equals(c.getModId())) {
                RetroFantasy.LOGGER.info("[CFG] LOAD type={} path={}", c.getType(), safePath(c));
            }
        });
        // Reloading follows a change to a config that has already loaded, so the two listeners
        // tell a first load apart from a later edit.
        modEventBus.addListener((ModConfigEvent.Reloading e) -> {
            ModConfig c = e.getConfig();
            if (MOD_ID.equals(c.getModId())) {
                RetroFantasy.LOGGER.info("[CFG] RELOAD type={} path={}", c.getType(), safePath(c));
            }
        });

        // Client-only setup
        if (FMLEnvironment.dist.isClient()) {
            // Client classes are referenced only inside this branch, so a dedicated server does
            // not run their registration, the client setup or the config screen hook.
            ClientModEvents.register(modEventBus);
            // enqueueWork defers ClientSetup.init to the main thread instead of running it on the
            // parallel setup worker that delivers this event.
            modEventBus.addListener((FMLClientSetupEvent e) -> e.enqueueWork(ClientSetup::init));
            // Config screen hook
            modContainer.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    ConfigurationScreen::new
            );
        }
    }

    /**
     * If getFullPath throws anything, the bare file name is logged instead. String.valueOf turns a
     * null path into the text "null" instead of failing.
     */
    private static String safePath(ModConfig c) {
        try { return String.valueOf(c.getFullPath()); } catch (Throwable ignored) { return c.getFileName(); }
    }

    /**
     * Registers all static event-handler registrars.
     */
    private void registerAllHandlers() {
        // Each call lets that handler class attach its own listeners. Unlike the game bus
        // registrations below, these instances or methods are chosen inside each handler class.
        LightningResistanceHandler.register();
        ArrowResistanceHandler.register();
        SonicBoomResistanceHandler.register();
        VoidResistanceHandler.register();
        FlameResistanceHandler.register();
        FireThornsHandler.register();
        HauntingThornsHandler.register();
        WitherResistanceHandler.register();
        EnderPearlResistanceHandler.register();
        FreezeResistanceHandler.register();
        ExplosionResistanceHandler.register();
        NatureResistanceHandler.register();
        PoisonResistanceHandler.register();
        PoisonThornsHandler.register();
        LevitationResistanceHandler.register();
        ProjectileDodgeHandler.register();
        DragonsBreathResistanceHandler.register();
        WindChargeResistanceHandler.register();
        BreezeThornsHandler.register();
        ExplosiveThornsHandler.register();
        FreezeThornsHandler.register();
        SonicBoomThornsHandler.register();
        MagicResistanceHandler.register();
        ShulkerThornsHandler.register();
        EchoVisionEffectHandler.register();
        RedstoneTouchHandler.register();
        ShulkerBulletResistanceHandler.register();
        PiglinPacifierHandler.register();
    }

    /**
     * The constructor wires this listener, but its empty body means common setup currently adds no
     * work.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // Place common setup code here if needed
    }

    /**
     * This runs only because the constructor registers this instance on the game bus. Without
     * that, the annotation alone would never fire it. The running server is passed on to
     * ServerConfigBootstrap.seedIfMissing.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        ServerConfigBootstrap.seedIfMissing(event.getServer());
    }


    /**
     * This listener sits on the mod bus. The cauldron block entity declares its own capabilities,
     * so this class needs no knowledge of them.
     */
    private void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        BrewingCauldronBlockEntity.registerCapabilities(event);
    }
}
