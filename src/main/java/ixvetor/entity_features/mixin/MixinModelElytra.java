/*
 * Runs at the return of ModelElytra.setRotationAngles, so its values replace whatever vanilla set,
 * and only when the entity is a player. A player who is not elytra flying gets fixed resting wing
 * angles. A flying player gets a fixed spread plus a small sine-driven flap, with left and right
 * wings mirrored.
 */
package ixvetor.entity_features.mixin;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelElytra;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adjust elytra model rotations for players, depending on whether they are elytra flying.
 */
@Mixin(ModelElytra.class)
public abstract class MixinModelElytra extends ModelBase {

    @Shadow(aliases = {"rightWing", "field_187060_a"})
    public ModelRenderer field_187060_a;

    @Shadow(aliases = {"leftWing", "field_187061_b"})
    public ModelRenderer field_187061_b;

    @Inject(method = "setRotationAngles", at = @At("RETURN"))
    private void emf$adjustElytraAngles(float limbSwing, float limbSwingAmount, float ageInTicks,
                                        float netHeadYaw, float headPitch, float scaleFactor,
                                        Entity entityIn, CallbackInfo ci) {
        if (entityIn instanceof EntityPlayer player) {
            // Both branches zero pivot Y and yaw; only pitch and roll differ, and roll always has
            // opposite signs on the two wings so they mirror.
            if (!player.func_184613_cA()) {
                // Not flying - reset to resting position
                field_187060_a.field_78797_d = 0.0F;
                // 0.2617994 radians is about 15 degrees, so at rest both wings tilt forward by
                // that much and roll out by the same amount.
                field_187060_a.field_78795_f = 0.2617994F;
                field_187060_a.field_78796_g = 0.0F;
                field_187060_a.field_78808_h = -0.2617994F;
                field_187061_b.field_78797_d = 0.0F;
                field_187061_b.field_78795_f = 0.2617994F;
                field_187061_b.field_78796_g = 0.0F;
                field_187061_b.field_78808_h = 0.2617994F;
            } else {
                // Flying - simple wing animation
                float flap = (float) Math.sin(ageInTicks * 0.3F) * 0.07F;
                field_187060_a.field_78797_d = 0.0F;
                field_187060_a.field_78795_f = 0.25F;
                field_187060_a.field_78796_g = 0.0F;
                field_187060_a.field_78808_h = -1.15F + flap;
                field_187061_b.field_78797_d = 0.0F;
                field_187061_b.field_78795_f = 0.25F;
                field_187061_b.field_78796_g = 0.0F;
                field_187061_b.field_78808_h = 1.15F - flap;
            }
        }
    }
}
