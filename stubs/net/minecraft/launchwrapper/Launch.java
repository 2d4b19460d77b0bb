// Stand-in for LaunchWrapper's Launch (no registry serves LaunchWrapper, FML or MixinBooter): does
// their part of the start, loading the coremods named in fml.coreMods.load and the mixin configs of
// those that are early mixin loaders, then runs the stand-in game.
package net.minecraft.launchwrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launch {
    public static Map<String, Object> blackboard;
    public static LaunchClassLoader classLoader;

    public static void main(String[] args) throws Exception {
        new Launch().launch(args);
    }

    // Mixin looks for this method on the stack to tell a launch from a tweaker's constructor
    private void launch(String[] args) throws Exception {
        blackboard = new HashMap<>();
        classLoader = new LaunchClassLoader();
        Thread.currentThread().setContextClassLoader(classLoader);
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Class<?> earlyLoader = classLoader.findClass("zone.rong.mixinbooter.IEarlyMixinLoader");
        for (String coreMod : System.getProperty("fml.coreMods.load", "").split(",")) {
            if (coreMod.isEmpty()) {
                continue;
            }
            Object plugin = classLoader.findClass(coreMod).getConstructor().newInstance();
            if (earlyLoader.isInstance(plugin)) {
                for (Object config : (List<?>) earlyLoader.getMethod("getMixinConfigs").invoke(plugin)) {
                    Mixins.addConfiguration((String) config);
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        classLoader.findClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
