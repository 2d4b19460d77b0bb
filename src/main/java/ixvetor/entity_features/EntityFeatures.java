/*
 * Client-only Forge entry point that logs during pre-initialization, then during initialization
 * hooks EMFManager into resource reloads and subscribes itself to the Forge event bus. From then
 * on, every render frame advances the shared animation frame counter and frame time.
 */
package ixvetor.entity_features;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ixvetor.entity_features.models.animation.math.EMFMath;
import ixvetor.entity_features.models.animation.state.EMFState;

@Mod(modid = "entity_features", name = "Player Animation Legacy", version = "1.4.8", clientSideOnly = true, acceptableRemoteVersions = "*", dependencies = "required-after:mixinbooter@[8.0,);")
public class EntityFeatures {

    public static final Logger LOGGER = LogManager.getLogger(Tags.MOD_NAME);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        LOGGER.info("Loading {}", Tags.MOD_NAME);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The cast runs only after the instanceof check, because only a reloadable manager accepts
        // reload listeners; otherwise EMFManager gets no reload callbacks.
        if (Minecraft.func_71410_x().func_110442_L() instanceof IReloadableResourceManager) {
            ((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(EMFManager.getInstance());
        }
        // Enable Forge event bus for render tick events
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Increment frame count on each render frame to ensure animation updates work.
     */
    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        // RenderTickEvent fires in both START and END phases, so filtering on START advances the
        // counter and frame time once per frame instead of twice.
        if (event.phase == TickEvent.Phase.START) {
            EMFState.incFrameCount();
            EMFMath.updateFrameTime();
        }
    }
}
