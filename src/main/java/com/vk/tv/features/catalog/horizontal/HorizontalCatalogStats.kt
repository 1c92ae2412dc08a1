/*
 * Sends one analytics event each time a video content block is shown in the horizontal catalog.
 */
package com.vk.tv.features.catalog.horizontal

import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.SchemeStat
import stats.ContentShowEvent

/**
 * Analytic class for Horizontal Catalog screen
 */
object HorizontalCatalogStats {

    fun trackContentBlock(
        refer: String,
        position: Int
    ) {
        // Adds the screen that UiTracking reports at call time, together with the position the
        // caller passes in.
        ContentShowEvent.create(
            SchemeStat.EventItem(
                type = SchemeStat.EventItem.Type.VIDEO_CONTENT_BLOCK,
                refer = refer
            ),
            position,
            UiTracking.getEventScreen()
        ).send()
    }
}
