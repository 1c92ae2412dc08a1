/*
 * Filters stat events by checking the base class's isExcluded first and asking a
 * FallbackEventFilter with the same arguments only when that returns false.
 */
package app.tracking

import com.vk.stat.utils.BaseEventFilter
import eventfilter.FallbackEventFilter
import stat.event.StatEventOptions

class CompositeEventFilter : BaseEventFilter() {
    private val fallbackFilter = FallbackEventFilter()

    override fun filter(
        builder: StatEventOptions,
        permanent: Boolean
    ): Boolean {
        return isExcluded(builder) || fallbackFilter.filter(builder, permanent)
    }
}
