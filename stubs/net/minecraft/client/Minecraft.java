// Stand-in for Minecraft 1.12.2's client (no registry serves it): the members that the mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final SimpleReloadableResourceManager field_110451_am = new SimpleReloadableResourceManager();
    public GuiScreen field_71462_r;

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public IResourceManager func_110442_L() {
        return field_110451_am;
    }

    /** The stand-in host renders on whole ticks, so the partial tick is always 0. */
    public float func_184121_ak() {
        return 0.0F;
    }
}
