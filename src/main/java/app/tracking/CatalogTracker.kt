/*
 * Tags a UI tracking screen with a CATALOG_ITEM event item that carries the given catalog string.
 */
package app.tracking

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.SchemeStat.EventItem

fun trackCatalogItem(screen: UiTrackingScreen, catalogItem: String) {
    screen.setEventItem(
        EventItem(
            type = EventItem.Type.CATALOG_ITEM,
            catalogItem = catalogItem
        )
    )
}
