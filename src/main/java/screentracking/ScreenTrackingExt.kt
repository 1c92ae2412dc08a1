package screentracking

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.SchemeStat

/**
 * Reports the catalog section the screen shows as the screen's item.
 */
fun UiTrackingScreen.addSectionId(sectionId: String) {
    setEventItem(SchemeStat.EventItem(type = SchemeStat.EventItem.Type.CATALOG_ITEM, catalogItem = sectionId))
}
