/*
 * Sends messages to the mod's shared logger at info or warning level.
 */
package ixvetor.entity_features.utils;

import ixvetor.entity_features.EntityFeatures;

public class EMFUtils {
    public static void log(String message) {
        EntityFeatures.LOGGER.info(message);
    }

    public static void logWarn(String message) {
        EntityFeatures.LOGGER.warn(message);
    }
}
