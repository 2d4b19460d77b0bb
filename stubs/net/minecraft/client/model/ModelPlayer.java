// Stand-in for Minecraft 1.12.2's ModelPlayer (no registry serves it).
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/**
 * There is no render override, so a full draw skips the five wear layers, which the game's
 * ModelPlayer renders after the base parts.
 */
public class ModelPlayer extends ModelBiped {
    public ModelRenderer field_178734_a;
    public ModelRenderer field_178732_b;
    public ModelRenderer field_178733_c = part(1.9F, 12.0F);
    public ModelRenderer field_178731_d = part(-1.9F, 12.0F);
    public ModelRenderer field_178730_v = part(0.0F, 0.0F);
    private final ModelRenderer field_178729_w = part(0.0F, 0.0F);
    private final boolean field_178735_y;

    public ModelPlayer(float modelSize, boolean smallArms) {
        super(modelSize);
        field_178735_y = smallArms;
        float armY = smallArms ? 2.5F : 2.0F;
        field_178723_h.func_78793_a(-5.0F, armY, 0.0F);
        field_178724_i.func_78793_a(5.0F, armY, 0.0F);
        field_178734_a = part(5.0F, armY);
        field_178732_b = part(-5.0F, armY);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        func_178685_a(field_178722_k, field_178733_c);
        func_178685_a(field_178721_j, field_178731_d);
        func_178685_a(field_178724_i, field_178734_a);
        func_178685_a(field_178723_h, field_178732_b);
        func_178685_a(field_78115_e, field_178730_v);
    }
}
