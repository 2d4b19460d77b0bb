/*
 * Once vanilla has posed a player model, passes the model, the player and every posing argument
 * unchanged to EMFManager.animatePlayer.
 */
package ixvetor.entity_features.mixin;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixvetor.entity_features.EMFManager;

/**
 * Runs the player animations after vanilla has posed the player model.
 */
@Mixin(ModelPlayer.class)
public abstract class MixinModelPlayer {

    /**
     * At RETURN, so nothing later in the vanilla method replaces what the animation writes.
     */
    @Inject(method = "setRotationAngles", at = @At("RETURN"))
    private void emf$animatePlayer(float limbSwing, float limbSwingAmount, float ageInTicks,
                                   float netHeadYaw, float headPitch, float scaleFactor,
                                   Entity entityIn, CallbackInfo ci) {
        // Only player entities are animated; any other entity drawn with this model keeps the
        // vanilla pose.
        if (entityIn instanceof EntityPlayer player) {
            // The cast through Object is needed because the mixin class is not a ModelPlayer to
            // the compiler; at run time this is the model being posed.
            EMFManager.getInstance().animatePlayer((ModelPlayer) (Object) this, player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
        }
    }
}
