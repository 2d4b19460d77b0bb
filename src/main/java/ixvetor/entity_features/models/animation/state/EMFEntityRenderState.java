package ixvetor.entity_features.models.animation.state;

import net.minecraft.entity.Entity;

/**
 * What the animations read of the entity being rendered.
 */
public class EMFEntityRenderState {
    public final Entity entity;
    public float limbAngle;
    public float limbDistance;
    public float age;
    public float headYaw;
    public float headPitch;
    public float scale;

    public EMFEntityRenderState(Entity entity) {
        this.entity = entity;
    }
}
