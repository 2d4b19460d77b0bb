/*
 * Adds a render override to ModelPart that works with scale values and a skipDraw flag taken from
 * ModelPart. When a render call passes the three visibility checks, it copies the part's position
 * and rotation into the inherited field_ values. It then runs the inherited draw, wrapped in
 * paired GlStateManager calls only when some scale differs from 1, and leaves the draw out when
 * skipDraw is set.
 */
package ixvetor.entity_features.models.parts;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class EMFModelPart extends ModelPart {

    public boolean isSetByAnimation = false;
    public ResourceLocation textureOverride;

    public EMFModelPart(ModelBase model) {
        super(model);
    }

    public EMFModelPart(ModelBase model, String name) {
        super(model, name);
    }

    public EMFModelPart(ModelBase model, int texOffX, int texOffY) {
        super(model, texOffX, texOffY);
    }

    public EMFModelPart(String name) {
        super(name);
    }

    public EMFModelPart() {
        super();
    }

    @Override
    public void func_78785_a(float scale) {
        // Nothing happens, not even the field copy, unless field_78807_k is false and both
        // field_78806_j and visible are true.
        if (!field_78807_k && field_78806_j && visible) {
            this.field_78800_c = this.x;
            this.field_78797_d = this.y;
            this.field_78798_e = this.z;
            this.field_78795_f = this.xRot;
            this.field_78796_g = this.yRot;
            this.field_78808_h = this.zRot;
            // True when any axis differs from 1; for scales 1, 2, 1 it is true, so the paired
            // calls run around the draw.
            boolean applyScale = xScale != 1 || yScale != 1 || zScale != 1;
            if (applyScale) {
                GlStateManager.func_179094_E();
                GlStateManager.func_179152_a(xScale, yScale, zScale);
            }
            if (!skipDraw) {
                super.func_78785_a(scale);
            }
            // Reuses the applyScale value from the opening call, so the closing GlStateManager
            // call runs exactly when the opening one did, even when skipDraw left nothing drawn.
            if (applyScale) {
                GlStateManager.func_179121_F();
            }

        }
    }
}
