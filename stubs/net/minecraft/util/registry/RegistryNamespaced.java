// Stand-in for Minecraft 1.12.2's RegistryNamespaced (no registry serves it).
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<V, K> names = new HashMap<>();

    public void func_82595_a(K key, V value) {
        names.put(value, key);
    }

    public K func_177774_c(V value) {
        return names.get(value);
    }
}
