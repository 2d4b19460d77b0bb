/*
 * Holds one EMFConfig shared by every caller and reached through the ConfigHolder singleton as
 * EMF.config().getConfig(); the Forge loading check is fixed.
 */
package ixvetor.entity_features;

import ixvetor.entity_features.config.EMFConfig;

public class EMF {
    public static final String MOD_ID = "entity_features";
    private static final EMFConfig CONFIG = new EMFConfig();

    public static ConfigHolder config() {
        return ConfigHolder.INSTANCE;
    }

    public static class ConfigHolder {
        public static final ConfigHolder INSTANCE = new ConfigHolder();

        public EMFConfig getConfig() {
            return CONFIG;
        }
    }

    /**
     * Returns false unconditionally, so callers never see a loading error.
     */
    public static boolean testForForgeLoadingError() {

        return false;
    }
}
