/*
 * Reports content block shows keyed by the block id. Ids already sent by earlier track calls are
 * skipped.
 */
package app.tv.tracking

import app.tv.catalog.TvHorizontalCatalogItem

/**
 * Трекер показов блоков контента.
 */
internal class ContentItemTracker : TrackedItemStore<TvHorizontalCatalogItem>() {
    override fun keyOf(item: TvTrackedItem<TvHorizontalCatalogItem>): String? = item.content.id

    override fun send(content: TvTrackedItem<TvHorizontalCatalogItem>) {
        val contentPosition = content.position
        val itemId = keyOf(content)
        // A negative position sends nothing, but track still records the id, so later calls skip
        // that block.
        if (itemId != null && contentPosition >= 0) {
            VideoTrackingSender.trackVideoContentBlock(itemId, contentPosition)
        }
    }
}
