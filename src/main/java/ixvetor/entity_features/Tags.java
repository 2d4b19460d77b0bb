package ixvetor.entity_features;

/**
 * Tags class to hold various mod metadata.
 */
public class Tags {
    public static final String MOD_ID = "entity_features";
    public static final String MOD_NAME = "Player Animation Legacy";
    public static final String VERSION = "1.4.8";

    private Tags() {
    }
}
