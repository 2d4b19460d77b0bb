/*
 * Raises the static EMFState.isFirstPersonHand flag while RenderPlayer draws a first-person right
 * or left arm, setting it at the head of each method and clearing it on return. Code that runs
 * during arm rendering can then tell a hand draw from a normal model draw.
 */
package ixvetor.entity_features.mixin;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixvetor.entity_features.models.animation.state.EMFState;

/**
 * Track hand rendering state for proper animation handling.
 */
@Mixin(RenderPlayer.class)
public abstract class MixinRenderPlayer {

    @Inject(method = "renderRightArm", at = @At("HEAD"))
    private void emf$renderRightArmHead(AbstractClientPlayer clientPlayer, CallbackInfo ci) {
        EMFState.isFirstPersonHand = true;
    }

    @Inject(method = "renderRightArm", at = @At("RETURN"))
    private void emf$renderRightArmReturn(AbstractClientPlayer clientPlayer, CallbackInfo ci) {
        // Clearing at RETURN stops the flag from carrying over into later full-model player
        // renders.
        EMFState.isFirstPersonHand = false;
    }

    @Inject(method = "renderLeftArm", at = @At("HEAD"))
    private void emf$renderLeftArmHead(AbstractClientPlayer clientPlayer, CallbackInfo ci) {
        EMFState.isFirstPersonHand = true;
    }

    @Inject(method = "renderLeftArm", at = @At("RETURN"))
    private void emf$renderLeftArmReturn(AbstractClientPlayer clientPlayer, CallbackInfo ci) {
        EMFState.isFirstPersonHand = false;
    }
}
