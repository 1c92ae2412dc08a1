/*
 * Wraps a product screen event for the stat pipeline, marks it persistent, and maps its event type
 * to a product type enum.
 */
package stat.event

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

/**
 * A plain class, so equality is by identity, unlike the data-class events.
 */
class ProductMainStatEvent(
    val screen: MobileOfficialAppsCoreNavStat.EventScreen,
    val eventType: SchemeStat.EventProductMain.EventType,
    override val isStoreImmediately: Boolean = false
) : StatEvent() {
    /**
     * Overrides the StatEvent default of false.
     */
    override val isPersistent: Boolean = true

    /**
     * Recomputed on each read. Only the four listed event subtypes map; any other throws
     * IllegalArgumentException naming the subtype's simple class name.
     */
    val type: SchemeStat.EventProductMain.Type
        get() = when (eventType) {
            is SchemeStat.TypeNavgo -> SchemeStat.EventProductMain.Type.TYPE_NAVGO
            is SchemeStat.TypeView -> SchemeStat.EventProductMain.Type.TYPE_VIEW
            is SchemeStat.TypeClick -> SchemeStat.EventProductMain.Type.TYPE_CLICK
            is SchemeStat.TypeAction -> SchemeStat.EventProductMain.Type.TYPE_ACTION
            else -> throw IllegalArgumentException("Type of ${eventType::class.java.simpleName} is unknown")
        }
}
