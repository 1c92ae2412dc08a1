/*
 * Yields each pair as a MutableMapEntry that also holds the given map, advancing two slots per
 * call.
 */
package collections.persistent

import assertions.assertCondition
import persistent.collections.PersistentMap

internal class MutableEntryIterator<K, V>(val map: PersistentMap<K, V>)
    : BaseNodeIterator<K, V, Map.Entry<K, V>>() {

    override fun next(): Map.Entry<K, V> {
        assertCondition(hasRemaining())
        setIndex(getIndex() + 2)
        return MutableMapEntry(map, this.getArr()[getIndex() - 2] as K,
            getArr()[getIndex() - 1] as V)
    }

}
