package ixvetor.entity_features.models.animation;

import java.util.List;

import ixvetor.entity_features.models.animation.math.expression_tree.MathComponent;
import ixvetor.entity_features.models.animation.math.expression_tree.MathVariable;
import ixvetor.entity_features.models.animation.math.variables.EMFModelOrRenderVariable;
import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;
import ixvetor.entity_features.models.parts.EMFModelPart;
import ixvetor.entity_features.utils.EMFUtils;

/**
 * Runs the animation lines of one model, in file order.
 */
public abstract class EMFAnimationHandler {
    protected final String modelName;
    protected final List<AnimLineData> lines;

    protected EMFAnimationHandler(String modelName, List<AnimLineData> lines) {
        this.modelName = modelName;
        this.lines = lines;
    }

    /**
     * Runs every line against the state mounted in EMFState; callers pass null.
     */
    public abstract void animate(EMFEntityRenderState state);

    /**
     * True when every line has a parsed expression and something to write.
     */
    public boolean finishAndValidate() {
        for (AnimLineData line : lines) {
            if (line.component == null || line.target == null) {
                EMFUtils.logWarn("Invalid animation in [" + modelName + "]: " + line.animKey + " = " + line.expression
                        + (line.component == null ? " (not parsed)" : " (nothing to write to)"));
                return false;
            }
        }
        return true;
    }

    public static class AnimLineData {
        public final String animKey;
        public final String expression;
        public final EMFModelPart targetPart;
        public final EMFModelOrRenderVariable variable;
        // Set once the expression is parsed: the expression tree, and what the line writes (null
        // when it has nothing to write to)
        public MathComponent component;
        public MathVariable target;

        public AnimLineData(String animKey, String expression, EMFModelPart targetPart, EMFModelOrRenderVariable variable) {
            this.animKey = animKey;
            this.expression = expression;
            this.targetPart = targetPart;
            this.variable = variable;
        }
    }
}
