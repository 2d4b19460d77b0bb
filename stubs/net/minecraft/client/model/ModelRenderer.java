// Stand-in for Minecraft 1.12.2's ModelRenderer (no registry serves it): draws nothing, but
// records the scale of its last draw.
package net.minecraft.client.model;

import net.minecraft.client.renderer.GlStateManager;

public class ModelRenderer {
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public boolean field_78806_j = true;
    public boolean field_78807_k;
    /** The stand-in's own: null until drawn. */
    public float[] drawnAtScale;

    public ModelRenderer(ModelBase model, String boxName) {
        model.field_78092_r.add(this);
    }

    public ModelRenderer(ModelBase model) {
        this(model, null);
    }

    public ModelRenderer(ModelBase model, int texOffX, int texOffY) {
        this(model, null);
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    public void func_78785_a(float scale) {
        if (!field_78807_k && field_78806_j) {
            drawnAtScale = GlStateManager.currentScale();
        }
    }
}
