// Stand-in for the game (Minecraft 1.12.2 and Forge, which no registry serves): starts the mod as
// Forge does, reloads resources from --pack, renders a player for --frames frames and its
// first-person arms, and prints the poses.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelElytra;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Main {
    /**
     * Unlike the game's own entry point, which parses its options and starts the game client, this
     * main follows a fixed script. It builds the mod by reflection, sends it the pre-init and init
     * events, loads the --pack folder, and renders a fixed number of frames before printing the
     * poses.
     */
    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        Object mod = Class.forName(option(options, "--mod", null)).getConstructor().newInstance();
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Method method : mod.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
        ((SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110541_a(List.of(new File(option(options, "--pack", "."))));

        AbstractClientPlayer player = new AbstractClientPlayer();
        player.elytraFlying = options.contains("--flying");
        player.field_70721_aZ = 1.0F;
        player.field_70125_A = 10.0F;
        RenderPlayer renderer = new RenderPlayer(options.contains("--slim"));
        ModelPlayer model = renderer.func_177087_b();
        ModelBiped armor = new ModelBiped(1.0F);
        ModelElytra elytra = new ModelElytra();
        int frames = Integer.parseInt(option(options, "--frames", "3"));
        for (int i = 0; i < frames; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
            player.field_70173_aa = i;
            model.func_78088_a(player, 0.5F * i, 1.0F, i + 1, 30.0F, 10.0F, 0.0625F);
            armor.func_78088_a(player, 0.5F * i, 1.0F, i + 1, 30.0F, 10.0F, 0.0625F);
            elytra.func_78087_a(0.5F * i, 1.0F, i + 1, 30.0F, 10.0F, 0.0625F, player);
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
            print("frame " + i + " player", model);
            print("frame " + i + " armor", armor);
            System.out.println("frame " + i + " elytra" + pose("right_wing", wing(elytra, "field_187060_a")) + pose("left_wing", wing(elytra, "field_187061_b")));
        }
        renderer.func_177138_b(player);
        System.out.println("first-person" + pose("right_arm", model.field_178723_h));
        renderer.func_177139_c(player);
        System.out.println("first-person" + pose("left_arm", model.field_178724_i));
    }

    private static String option(List<String> options, String name, String fallback) {
        int index = options.indexOf(name);
        return index >= 0 ? options.get(index + 1) : fallback;
    }

    private static ModelRenderer wing(ModelElytra elytra, String name) throws ReflectiveOperationException {
        Field field = ModelElytra.class.getDeclaredField(name);
        field.setAccessible(true);
        return (ModelRenderer) field.get(elytra);
    }

    private static void print(String label, ModelBiped model) {
        System.out.println(label + pose("head", model.field_78116_c) + pose("body", model.field_78115_e)
                + pose("right_arm", model.field_178723_h) + pose("left_arm", model.field_178724_i)
                + pose("right_leg", model.field_178721_j) + pose("left_leg", model.field_178722_k));
    }

    private static String pose(String name, ModelRenderer part) {
        return String.format(Locale.ROOT, " %s=%.4f,%.4f,%.4f@%.4f,%.4f,%.4f", name, part.field_78795_f, part.field_78796_g,
                part.field_78808_h, part.field_78800_c, part.field_78797_d, part.field_78798_e);
    }
}
