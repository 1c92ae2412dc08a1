/*
 * Declares a read-only map with a mutable builder whose build() returns a PersistentMap.
 */
package persistent.collections

public interface PersistentMap<K, V> : Map<K, V> {
    public fun builder(): PersistentMapBuilder<K, V>

    public interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        public fun build(): PersistentMap<K, V>
    }
}
