/*
 * Asks the factory for the next source using the index of the last stored value (null when none)
 * and counts the request, both under lock(); values given to the j callback are stored under the
 * same lock.
 */
package com.vk.superapp.browser.ui

import eh0.u_2

internal class CountedSource<T : IndexedItem>(
    val limit: Int,
    val factory: (last: Int?) -> u_2<T>
) : SourceBase<T>(limit) {

    override fun getNextSource(): u_2<ReadyValue<T>> {
        val nextSrc = synchronized(lock()) {
            val last = lastValue()?.index
            requestCount += 1
            factory(last)
        }
        val firstSrc = nextSrc.j {
            synchronized(lock()) {
                storeValue(it)
            }
        }

        return firstSrc.y { this }
    }
}
