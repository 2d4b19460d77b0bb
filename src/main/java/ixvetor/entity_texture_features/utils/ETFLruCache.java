/*
 * Exposes the entity_features ETFLruCache in this package, passing both constructors through
 * unchanged.
 */
package ixvetor.entity_texture_features.utils;

public class ETFLruCache<K,V> extends ixvetor.entity_features.utils.ETFLruCache<K,V> {
    public ETFLruCache() {
        super();
    }
    public ETFLruCache(int size){
        super(size);
    }

}
