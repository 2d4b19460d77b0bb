/*
 * After ModelBiped poses itself, any model other than the player model that is being drawn for a
 * player is handed, with that player, to EMFManager.syncArmorModel.
 */
package ixvetor.entity_features.mixin;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixvetor.entity_features.EMFManager;

/**
 * Armor models worn by a player take that player's animated pose.
 */
@Mixin(ModelBiped.class)
public abstract class MixinModelBiped {

    /**
     * Injected at the return of setRotationAngles, so it runs after every vanilla rotation in that
     * method has been set.
     */
    @Inject(method = "setRotationAngles", at = @At("RETURN"))
    private void emf$syncArmorModel(float limbSwing, float limbSwingAmount, float ageInTicks,
                                    float netHeadYaw, float headPitch, float scaleFactor,
                                    Entity entityIn, CallbackInfo ci) {
        // ModelPlayer extends ModelBiped, so player models reach this injection too; the check
        // leaves them to MixinModelPlayer. The cast through Object is needed because the mixin
        // class is not a ModelBiped to the compiler.
        if (!((Object) this instanceof ModelPlayer) && entityIn instanceof EntityPlayer player) {
            EMFManager.getInstance().syncArmorModel((ModelBiped) (Object) this, player);
        }
    }
}
