/*
 * Returns field_71462_r of the client instance from Minecraft.func_71410_x(), typed as GuiScreen.
 */
package ixvetor.entity_texture_features.utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public class UScreen {
    public static GuiScreen currentScreen() {
        return Minecraft.func_71410_x().field_71462_r;
    }
}
