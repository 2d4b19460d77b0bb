package ixvetor.entity_features.models.jem_objects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

import ixvetor.entity_features.utils.EMFUtils;

/**
 * A .jem file, as Gson reads it.
 */
public class EMFJemData {
    public List<EMFPartData> models;
    private transient ResourceLocation location;

    /**
     * A model without an id takes its part name as id.
     */
    public void prepare(ResourceLocation location) {
        this.location = location;
        if (models == null) return;
        for (EMFPartData model : models) {
            if (model != null && (model.id == null || model.id.isEmpty())) {
                model.id = model.part;
            }
        }
    }

    /**
     * The animation blocks of the top-level models, by part name, in file order. A model with
     * animations but no part name is skipped with a warning.
     */
    public Map<String, List<LinkedHashMap<String, String>>> getAllTopLevelAnimationsByVanillaPartName() {
        Map<String, List<LinkedHashMap<String, String>>> animations = new LinkedHashMap<>();
        if (models == null) return animations;
        for (EMFPartData model : models) {
            if (model == null || model.animations == null) continue;
            if (model.part == null) {
                EMFUtils.logWarn("Skipping the animations of a model without a part name in " + location);
                continue;
            }
            animations.computeIfAbsent(model.part, part -> new ArrayList<>()).addAll(model.animations);
        }
        return animations;
    }
}
