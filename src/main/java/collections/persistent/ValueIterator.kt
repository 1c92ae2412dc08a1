/*
 * Yields the value slot of each pair: after stepping two slots, it reads index minus one.
 */
package collections.persistent

import assertions.assertCondition

internal class ValueIterator<K, V> : BaseNodeIterator<K, V, V>() {

    override fun next(): V {
        assertCondition(hasRemaining())
        setIndex(getIndex() + 2)
        return this.getArr()[getIndex() - 1] as V
    }

}
