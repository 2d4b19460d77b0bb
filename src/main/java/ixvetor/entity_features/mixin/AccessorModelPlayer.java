/*
 * Mixin accessor giving read access to ModelPlayer's smallArms flag and bipedCape part; callers
 * cast a ModelPlayer to this interface.
 */
package ixvetor.entity_features.mixin;

import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for ModelPlayer fields
 */
@Mixin(ModelPlayer.class)
public interface AccessorModelPlayer {
    @Accessor("smallArms")
    boolean isSmallArms();

    @Accessor("bipedCape")
    ModelRenderer getBipedCape();
}
