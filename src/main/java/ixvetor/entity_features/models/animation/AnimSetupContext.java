package ixvetor.entity_features.models.animation;

import java.util.HashMap;

import ixvetor.entity_features.EMFManager;
import ixvetor.entity_features.models.animation.math.expression_tree.OldEMFAnimationHandler;
import ixvetor.entity_features.models.parts.EMFModelPart;

/**
 * What the parser and the compiler need while one model's animations are set up.
 */
public class AnimSetupContext {
    public final String modelName;
    public final OldEMFAnimationHandler handler;
    private final HashMap<String, EMFModelPart> partMap;
    // The key of the line being parsed, named in warnings
    public String animKey;

    public AnimSetupContext(String modelName, OldEMFAnimationHandler handler, HashMap<String, EMFModelPart> partMap) {
        this.modelName = modelName;
        this.handler = handler;
        this.partMap = partMap;
    }

    public EMFModelPart getModelFromHierarchicalId(String id) {
        return EMFManager.getModelFromHierarchicalId(id, partMap);
    }
}
