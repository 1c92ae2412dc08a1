package collections.persistent

import persistent.collections.PersistentMap

/**
 * A read-only key/value pair; equal to any Map.Entry with an equal key and value.
 */
internal open class MapEntry<out K, out V>(override val key: K, override val value: V) : Map.Entry<K, V> {

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun toString(): String = "$key=$value"
}

/**
 * A pair read out of [map]'s trie, handed out by [MutableEntryIterator].
 */
internal class MutableMapEntry<K, V>(val map: PersistentMap<K, V>, key: K, value: V) : MapEntry<K, V>(key, value)
