/*
 * Maps animation keys onto reads and writes. The ten part variables go to fields of the
 * EMFModelPart passed in. The render variables keep their value in the enum constant itself, so
 * one value is shared by every caller until the next write. The name lookups tell the two kinds
 * apart by ordinal, and getValue and setValue switch on the constant.
 */
package ixvetor.entity_features.models.animation.math.variables;

import java.util.Locale;

import ixvetor.entity_features.models.parts.EMFModelPart;

/**
 * The model variables (tx ... visible), read and written on a part, and the render variables
 * (render.shadow_size ...), each holding the last value written to it.
 */
public enum EMFModelOrRenderVariable {
    /**
     * VISIBLE must stay the last part variable: isRenderVariable compares ordinals, so any
     * constant added after it counts as a render variable.
     */
    TX, TY, TZ, RX, RY, RZ, SX, SY, SZ, VISIBLE,
    SHADOW_SIZE, SHADOW_OPACITY, SHADOW_OFFSET_X, SHADOW_OFFSET_Z, LEASH_OFFSET_X, LEASH_OFFSET_Y, LEASH_OFFSET_Z;

    private float renderValue;

    public boolean isRenderVariable() {
        return ordinal() > VISIBLE.ordinal();
    }

    /**
     * Needs an exact match on the lower-case name: "rx" gives RX, but "RX" and "shadow_size" give
     * null.
     */
    public static EMFModelOrRenderVariable get(String name) {
        for (EMFModelOrRenderVariable variable : values()) {
            if (!variable.isRenderVariable() && variable.name().toLowerCase(Locale.ROOT).equals(name)) return variable;
        }
        return null;
    }

    /**
     * Needs the prefix: "render.shadow_size" gives SHADOW_SIZE, while "shadow_size" gives null.
     */
    public static EMFModelOrRenderVariable getRenderVariable(String fullKey) {
        for (EMFModelOrRenderVariable variable : values()) {
            if (variable.isRenderVariable() && ("render." + variable.name().toLowerCase(Locale.ROOT)).equals(fullKey)) return variable;
        }
        return null;
    }

    /**
     * The part is not read for render variables and may be null for them.
     */
    public float getValue(EMFModelPart part) {
        // For the part variables, a null part throws a NullPointerException.
        return switch (this) {
            case TX -> part.x;
            case TY -> part.y;
            case TZ -> part.z;
            case RX -> part.xRot;
            case RY -> part.yRot;
            case RZ -> part.zRot;
            case SX -> part.xScale;
            case SY -> part.yScale;
            case SZ -> part.zScale;
            case VISIBLE -> part.visible ? 1 : 0;
            default -> renderValue;
        };
    }

    public void setValue(EMFModelPart part, float value) {
        switch (this) {
            case TX -> part.x = value;
            case TY -> part.y = value;
            case TZ -> part.z = value;
            case RX -> part.xRot = value;
            case RY -> part.yRot = value;
            case RZ -> part.zRot = value;
            case SX -> part.xScale = value;
            case SY -> part.yScale = value;
            case SZ -> part.zScale = value;
            // Any non-zero value, such as 0.5 or -1, makes the part visible, and a read gives back
            // only 1 or 0.
            case VISIBLE -> part.visible = value != 0;
            default -> renderValue = value;
        }
    }
}
