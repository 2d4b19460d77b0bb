package ixvetor.entity_features.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import ixvetor.entity_features.ETF;

/**
 * A map in access order that drops its least recently used entry once it holds more than its
 * capacity: the given size times the configured cache size modifier.
 */
public class ETFLruCache<K, V> extends LinkedHashMap<K, V> {
    private static final int DEFAULT_SIZE = 2048;
    private final int capacity;

    public ETFLruCache() {
        this(DEFAULT_SIZE);
    }

    public ETFLruCache(int size) {
        super(16, 0.75f, true);
        this.capacity = (int) (size * ETF.config().getConfig().advanced_IncreaseCacheSizeModifier);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
