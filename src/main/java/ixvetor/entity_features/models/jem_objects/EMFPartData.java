package ixvetor.entity_features.models.jem_objects;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One model of a .jem file, as Gson reads it.
 */
public class EMFPartData {
    public String part;
    public String id;
    public List<EMFPartData> submodels;
    public List<LinkedHashMap<String, String>> animations;
}
