package ixvetor.entity_features.models.animation.math.expression_tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ixvetor.entity_features.models.animation.EMFAnimationHandler;
import ixvetor.entity_features.models.animation.state.EMFEntityRenderState;
import ixvetor.entity_features.models.animation.state.EMFState;

/**
 * The interpreter: evaluates each line's expression tree in file order. It also keeps the custom
 * variables of each entity, which the compiled handler shares.
 */
public class OldEMFAnimationHandler extends EMFAnimationHandler {
    private final Map<UUID, Map<String, Float>> customVariables = new HashMap<>();

    public OldEMFAnimationHandler(String modelName) {
        super(modelName, new ArrayList<>());
    }

    public void addAnimLineData(AnimLineData line) {
        lines.add(line);
    }

    public List<AnimLineData> lines() {
        return lines;
    }

    /**
     * Keeps the parsed expression and what the line writes: a custom variable, a render variable,
     * or a model variable of a part.
     */
    public void addParsedLine(AnimLineData line, MathComponent component) {
        line.component = component;
        if (MathVariable.isCustom(line.animKey)) {
            line.target = MathVariable.custom(this, line.animKey);
        } else if (line.variable != null && (line.targetPart != null || line.variable.isRenderVariable())) {
            line.target = MathVariable.of(line.targetPart, line.variable);
        }
    }

    @Override
    public void animate(EMFEntityRenderState state) {
        for (AnimLineData line : lines) {
            line.target.set(line.component.getResult());
        }
    }

    private Map<String, Float> entityVariables() {
        EMFEntityRenderState state = EMFState.getMountedState();
        UUID id = state.entity == null ? null : state.entity.func_110124_au();
        return customVariables.computeIfAbsent(id, key -> new HashMap<>());
    }

    public float getCustomVariable(String key) {
        return entityVariables().getOrDefault(key, 0f);
    }

    /**
     * varb. variables are stored as 1 or 0.
     */
    public void setCustomVariable(String key, float value) {
        entityVariables().put(key, key.startsWith("varb.") ? (value != 0 ? 1f : 0f) : value);
    }
}
