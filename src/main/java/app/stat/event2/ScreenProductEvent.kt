/*
 * Stat event that pairs a navigation screen with a product event item and is flagged urgent.
 */
package app.stat.event2

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventProductMain
import com.vk.stat.scheme.SchemeStat.TypeAction
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeNavgo
import com.vk.stat.scheme.SchemeStat.TypeView

class ScreenProductEvent(
    val screen: EventScreen,
    val event: EventProductMain.ProductEventItem,
    override val storeImmediately: Boolean = false
) : BaseStatEvent() {

    /**
     * Overrides the base default of false.
     */
    override val isUrgent: Boolean = true

    /**
     * Chooses the Type constant from the item's runtime class; an item that is none of the four
     * handled classes throws IllegalArgumentException with that class's simple name.
     */
    fun getType(): EventProductMain.Type {
        return when (event) {
            is TypeNavgo -> EventProductMain.Type.TYPE_NAVGO
            is TypeView -> EventProductMain.Type.TYPE_VIEW
            is TypeClick -> EventProductMain.Type.TYPE_CLICK
            is TypeAction -> EventProductMain.Type.TYPE_ACTION
            else -> throw IllegalArgumentException("Type of ${event::class.java.simpleName} is unknown")
        }
    }
}
