/*
 * Keeps a per-frame timer based on System.nanoTime and holds the float functions the animation
 * language can call. MathMethod finds these functions by name through reflection, and compiled
 * handlers call them with INVOKESTATIC, so every function takes and returns float. getFrameTime
 * changes only when updateFrameTime is called.
 */
package ixvetor.entity_features.models.animation.math;

import net.minecraft.client.Minecraft;

/**
 * The frame time, and one method per function of the animation language.
 */
public class EMFMath {
    /**
     * -1 marks that no frame has been timed yet.
     */
    private static long lastFrameNanos = -1;
    /**
     * The last measured interval in seconds, returned by getFrameTime until the next update.
     */
    private static float frameTime = 0;

    /**
     * Seconds since the previous call, 0 at the first.
     */
    public static float updateFrameTime() {
        long now = System.nanoTime();
        // Example: two calls 50,000,000 ns apart give 0.05 seconds.
        frameTime = lastFrameNanos < 0 ? 0 : (now - lastFrameNanos) / 1.0E9F;
        lastFrameNanos = now;
        return frameTime;
    }

    public static float getFrameTime() {
        return frameTime;
    }

    /**
     * Read from the client instance on every call, not cached.
     */
    public static float getTickDelta() {
        return Minecraft.func_71410_x().func_184121_ak();
    }

    public static float sin(float x) { return (float) Math.sin(x); }
    public static float cos(float x) { return (float) Math.cos(x); }
    public static float tan(float x) { return (float) Math.tan(x); }
    public static float asin(float x) { return (float) Math.asin(x); }
    public static float acos(float x) { return (float) Math.acos(x); }
    public static float atan(float x) { return (float) Math.atan(x); }
    public static float torad(float x) { return (float) Math.toRadians(x); }
    public static float todeg(float x) { return (float) Math.toDegrees(x); }
    public static float abs(float x) { return Math.abs(x); }
    public static float floor(float x) { return (float) Math.floor(x); }
    public static float ceil(float x) { return (float) Math.ceil(x); }
    public static float exp(float x) { return (float) Math.exp(x); }
    /**
     * Measured from the floor, not toward zero: frac(-1.25) is -1.25 - (-2) = 0.75.
     */
    public static float frac(float x) { return x - (float) Math.floor(x); }
    public static float log(float x) { return (float) Math.log(x); }
    /**
     * Math.round rounds halves up, so round(2.5) is 3 and round(-2.5) is -2; the int result is
     * widened back to float.
     */
    public static float round(float x) { return Math.round(x); }
    public static float signum(float x) { return Math.signum(x); }
    public static float sqrt(float x) { return (float) Math.sqrt(x); }
    public static float atan2(float y, float x) { return (float) Math.atan2(y, x); }
    public static float min(float a, float b) { return Math.min(a, b); }
    public static float max(float a, float b) { return Math.max(a, b); }
    public static float pow(float a, float b) { return (float) Math.pow(a, b); }
    /**
     * The result takes the sign of b, unlike the % operator: fmod(-1, 3) is -1 - 3*floor(-0.33) =
     * 2, while -1 % 3 is -1.
     */
    public static float fmod(float a, float b) { return a - b * (float) Math.floor(a / b); }
    /**
     * When min is above max, the result is min.
     */
    public static float clamp(float x, float min, float max) { return Math.max(min, Math.min(max, x)); }
    /**
     * k is the weight: lerp(0.25, 2, 6) is 2 + 0.25*4 = 3; a k outside [0, 1] extrapolates.
     */
    public static float lerp(float k, float a, float b) { return a + k * (b - a); }
    /**
     * Named if_ because if is a Java keyword; any non-zero condition, NaN included, picks a.
     */
    public static float if_(float condition, float a, float b) { return condition != 0 ? a : b; }
    /**
     * Both bounds are inclusive; the result is 1 or 0, like the comparison operators.
     */
    public static float between(float x, float min, float max) { return x >= min && x <= max ? 1 : 0; }
    /**
     * The tolerance is inclusive: equals(1, 1.05, 0.1) is 1.
     */
    public static float equals(float x, float y, float epsilon) { return Math.abs(x - y) <= epsilon ? 1 : 0; }
}
