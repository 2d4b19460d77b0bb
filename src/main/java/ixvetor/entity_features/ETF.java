/*
 * Keeps one mutable ETFConfig with texture defaults, reached as ETF.config().getConfig(); each
 * call hands back the same object, so changes made through it are visible to all callers.
 */
package ixvetor.entity_features;

public class ETF {
    public static final String MOD_ID = "entity_features";

    public static class ETFConfig {
        public double advanced_IncreaseCacheSizeModifier = 1.0;
        public boolean enableCustomTextures = true;
        public boolean enableEmissiveTextures = true;
    }

    private static final ETFConfig CONFIG = new ETFConfig();

    public static ConfigHolder config() {
        return ConfigHolder.INSTANCE;
    }

    public static class ConfigHolder {
        public static final ConfigHolder INSTANCE = new ConfigHolder();

        public ETFConfig getConfig() {
            return CONFIG;
        }
    }

    /**
     * Reports Forge unconditionally.
     */
    public static boolean isForge() {
        return true;
    }
}
