/*
 * Stat event carrying a single dev-null item, with default non-urgent handling.
 */
package app.stat.event2

import com.vk.stat.scheme.SchemeStat.TypeDevNullItem

data class StatDevNullEvent(
    val event: TypeDevNullItem,
    override val storeImmediately: Boolean = false
) : BaseStatEvent()
