/*
 * Gives the starting empty values for the persistent list, persistent set and immutable map types.
 * Each is a JVM static method, so Java code can call it on the object with no INSTANCE lookup.
 */
package collections.immutable

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.l_2
import collections.immutable.map.ImmutableHashMap
import collections.immutable.set.ImmutableHashSet

object ImmutableCollections {
    
    @JvmStatic
    fun <E> emptyPersistentList(): PersistentList<E> {
        return l_2.b()
    }
    
    @JvmStatic
    fun <E> emptyPersistentSet(): PersistentSet<E> {
        // The empty set comes from ImmutableHashSet, and the empty map below comes from
        // ImmutableHashMap.
        return ImmutableHashSet.empty()
    }
    
    @JvmStatic
    fun <K, V> emptyImmutableMap(): ImmutableMap2<K, V> {
        return ImmutableHashMap.empty()
    }
}
