// Stand-in for Minecraft 1.12.2's GlStateManager (no registry serves it): keeps a stack of scale
// factors in place of the OpenGL matrix stack.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
    private static final Deque<float[]> STACK = new ArrayDeque<>();
    private static float[] scale = {1.0F, 1.0F, 1.0F};

    public static void func_179094_E() {
        STACK.push(scale);
    }

    public static void func_179121_F() {
        scale = STACK.pop();
    }

    public static void func_179152_a(float x, float y, float z) {
        scale = new float[] {scale[0] * x, scale[1] * y, scale[2] * z};
    }

    /** The stand-in's own: the scale that a draw made now would get. */
    public static float[] currentScale() {
        return scale.clone();
    }
}
