/*
 * Plain mutable bag of animation options with defaults; nothing validates the values, so
 * animationLODDistance, for example, starts at 0 and takes any int.
 */
package ixvetor.entity_features.config;

public class EMFConfig {

    public boolean logModelCreationData = false;
    public boolean enforceOptiFineAnimSyntaxLimits = false;
    public boolean logASM = false;
    public int animationLODDistance = 0;
    public boolean retainDetailOnLowFps = true;
    public boolean retainDetailOnLargerMobs = true;
    public boolean animationFrameSkipDuringIrisShadowPass = true;
    public boolean onlyDebugRenderOnHover = false;
    public boolean preventFirstPersonHandAnimating = false;
}
