package ixvetor.entity_features.models.animation.state;

/**
 * Render-wide state: the frame count, the first-person hand flag and the render state that the
 * running animation reads.
 */
public class EMFState {
    public static boolean isFirstPersonHand = false;
    private static long frameCount = 0;
    private static EMFEntityRenderState mountedState = null;

    public static void incFrameCount() {
        frameCount++;
    }

    public static long getFrameCount() {
        return frameCount;
    }

    public static void mount(EMFEntityRenderState state) {
        mountedState = state;
    }

    public static void unMount() {
        mountedState = null;
    }

    public static EMFEntityRenderState getMountedState() {
        return mountedState;
    }
}
