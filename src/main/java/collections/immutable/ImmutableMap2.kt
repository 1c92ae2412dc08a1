/*
 * Read-only map that hands out a mutable builder whose build() yields a new ImmutableMap2.
 */
package collections.immutable

interface ImmutableMap2<K, out V> : Map<K, V> {
    fun builder(): ImmutableMapBuilder<K, @UnsafeVariance V>
    
    interface ImmutableMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): ImmutableMap2<K, V>
    }
}
