// Stand-in for Minecraft 1.12.2's RenderPlayer (no registry serves it): first-person arm rendering.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;

public class RenderPlayer {
    private final ModelPlayer mainModel;

    public RenderPlayer(boolean smallArms) {
        mainModel = new ModelPlayer(0.0F, smallArms);
    }

    public ModelPlayer func_177087_b() {
        return mainModel;
    }

    /**
     * Skips the game's skin-part visibility setup and arm-pitch reset, so the sleeve is always
     * drawn.
     */
    public void func_177138_b(AbstractClientPlayer player) {
        mainModel.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, player);
        mainModel.field_178723_h.func_78785_a(0.0625F);
        mainModel.field_178732_b.func_78785_a(0.0625F);
    }

    public void func_177139_c(AbstractClientPlayer player) {
        mainModel.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, player);
        mainModel.field_178724_i.func_78785_a(0.0625F);
        mainModel.field_178734_a.func_78785_a(0.0625F);
    }
}
