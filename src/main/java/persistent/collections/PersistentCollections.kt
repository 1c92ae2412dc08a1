/*
 * Provides factory functions for empty collections: the map and set come from their holders'
 * empty() and the list from l_2.b(), each returned as the persistent interface type.
 */
package persistent.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.l_2
import persistentmap.PersistentMapHolder
import persistentset.PersistentSetHolder

public fun <K, V> persistentMapOf(): PersistentMap<K, V> {
    return PersistentMapHolder.Companion.empty()
}

public fun <E> mutablePersistentListOf(): ModifiablePersistentList<E> {
    return l_2.b()
}

public fun <E> mutablePersistentSetOf(): ModifiablePersistentSet<E> {
    return PersistentSetHolder.Companion.empty()
}
