// Stand-in for NeoForge's RenderLevelStageEvent
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;
    private final DeltaTracker partialTick;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera, DeltaTracker partialTick) {
        this.stage = stage; this.poseStack = poseStack; this.camera = camera; this.partialTick = partialTick;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public Camera getCamera() { return camera; }
    public DeltaTracker getPartialTick() { return partialTick; }

    public static final class Stage {
        public static final Stage AFTER_ENTITIES = new Stage(), AFTER_PARTICLES = new Stage();

        private Stage() {}
    }
}
