package app.stat.event2

import com.vk.stat.scheme.SchemeStat.TypeDevNullItem

/**
 * A dev-null statistics event: the item it carries and when it happened. Stored with the others
 * (not at once).
 */
data class DevNullEvent(
    val event: TypeDevNullItem,
    val time: Long,
) : BaseStatEvent() {
    override val storeImmediately: Boolean = false
}
