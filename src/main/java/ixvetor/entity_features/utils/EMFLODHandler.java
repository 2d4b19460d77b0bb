/*
 * Reports level-of-detail frame skipping from a static override; while the override is unset,
 * every model reports no skipping, and canLODPause always reports false.
 */
package ixvetor.entity_features.utils;

import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;

public class EMFLODHandler {

    /**
     * Null means unset, and setNullLodFrameSkipping restores that state.
     */
    private static Boolean lodFrameSkipping = null;
    public static void setNullLodFrameSkipping() {
        lodFrameSkipping = null;
    }
    public static boolean isLODSkippingThisFrame(String modelId) {
        if(lodFrameSkipping != null){
            return lodFrameSkipping;
        }

        return false;

    }

    public static boolean canLODPause(EMFEntityRenderState state) {
        return false;
    }

}
