/*
 * Helpers that create and convert persistent collections. Maps are filled through a builder
 * started from DefaultPersistentMap's empty map, and lists start from persistentVectorOf. A
 * conversion reuses its input when the input already is a persistent list or vector, builds a
 * vector builder, and copies anything else.
 */
package app.collections.persistent

import app.collections.persistent.impl.DefaultPersistentMap
import kotlinx.collections.immutable.implementations.immutableList.persistentVectorOf

fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): PersistentMap<K, V> {
    return DefaultPersistentMap.empty<K, V>().builder().apply {
        putAll(pairs)
    }.build()
}

fun <E> emptyPersistentList(): PersistentVector<E> = persistentVectorOf()

fun <E> PersistentVector<E>.addAllToPersistentList(collection: Iterable<E>): PersistentVector<E> {
    // An Iterable that is not a Collection goes through a builder, because the vector's addAll
    // accepts only a Collection.
    return if (collection is Collection<E>) addAll(collection) else builder().apply { addAll(collection) }.build()
}

fun <T> Iterable<T>.asPersistentList(): PersistentList<T> = this as? PersistentList<T> ?: toPersistentListOrCopy()

fun <T> Iterable<T>.toPersistentListOrCopy(): PersistentVector<T> {
    return this as? PersistentVector<T> ?: (this as? PersistentVector.PersistentVectorBuilder<T>)?.build()
            ?: emptyPersistentList<T>().addAllToPersistentList(this)
}
