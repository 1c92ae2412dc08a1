/*
 * Yields the key slot of each pair, stepping two slots so values are skipped.
 */
package collections.persistent

import assertions.assertCondition

internal class KeyIterator<K, V> : BaseNodeIterator<K, V, K>() {

    override fun next(): K {
        assertCondition(hasRemaining())
        setIndex(getIndex() + 2)
        return this.getArr()[getIndex() - 2] as K
    }

}
