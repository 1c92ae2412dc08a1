/*
 * Reports one shown video block or video item to statistics. Each method builds a ContentShowEvent
 * from the event item type, the given string as track code, the position and the current screen,
 * then sends it. The two methods differ only in the item type.
 */
package app.tv.tracking

import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.SchemeStat
import stats.ContentShowEvent

/**
 * Отправка в статистику показов видео-контента.
 */
internal object VideoTrackingSender {
    /**
     * ContentItemTracker calls this with the content id.
     */
    fun trackVideoContentBlock(content: String, position: Int) {
        ContentShowEvent.create(
            SchemeStat.EventItem(
                SchemeStat.EventItem.Type.VIDEO_CONTENT_BLOCK,
                trackCode = content,
            ),
            position,
            UiTracking.getEventScreen(),
        )
            .send()
    }

    /**
     * MediaItemTracker calls this with the video's track code text.
     */
    fun trackVideoContentItem(content: String, position: Int) {
        ContentShowEvent.create(
            SchemeStat.EventItem(
                SchemeStat.EventItem.Type.VIDEO_CONTENT_ITEM,
                trackCode = content,
            ),
            position,
            UiTracking.getEventScreen(),
        )
            .send()
    }
}
