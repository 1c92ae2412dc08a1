/*
 * Yields each key-value pair before limit as a new MapEntry, advancing two slots per call.
 */
package collections.persistent

import assertions.assertCondition

internal class EntryIterator<K, V> : BaseNodeIterator<K, V, Map.Entry<K, V>>() {

    override fun next(): Map.Entry<K, V> {
        assertCondition(hasRemaining())
        setIndex(getIndex() + 2)
        return MapEntry(this.getArr()[getIndex() - 2] as K,
            getArr()[getIndex() - 1] as V
        )
    }

}
