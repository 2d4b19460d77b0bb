// Stand-in for Minecraft 1.12.2's ModelElytra (no registry serves it), with a plain wing pose.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * There is no render override, so nothing is drawn, whereas the game's ModelElytra renders both
 * wings.
 */
public class ModelElytra extends ModelBase {
    private final ModelRenderer field_187060_a = new ModelRenderer(this);
    private final ModelRenderer field_187061_b = new ModelRenderer(this);

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        boolean flying = entity instanceof EntityLivingBase living && living.func_184613_cA();
        float spread = flying ? 1.5707964F : 0.2617994F;
        field_187061_b.func_78793_a(5.0F, 0.0F, 0.0F);
        field_187061_b.field_78795_f = 0.2617994F;
        field_187061_b.field_78808_h = -spread;
        field_187060_a.func_78793_a(-5.0F, 0.0F, 0.0F);
        field_187060_a.field_78795_f = 0.2617994F;
        field_187060_a.field_78808_h = spread;
    }
}
