/*
 * Wraps a dev-null item from the stat scheme as a non-persistent StatEvent.
 */
package stat.event

import com.vk.stat.scheme.SchemeStat

data class DevNullStatEvent(
    val event: SchemeStat.TypeDevNullItem,
    override val isStoreImmediately: Boolean = false
) : StatEvent() {

    /**
     * The label StatDevNullEvent replaces the data-class format.
     */
    override fun toString(): String {
        return "StatDevNullEvent(event=$event, storeImmediately=$isStoreImmediately)"
    }
}
