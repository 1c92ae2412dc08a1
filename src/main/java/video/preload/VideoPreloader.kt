/*
 * Preloads video into a PartialCache around a position in a list. updateItems asks the item
 * factory for sources in a window ahead of or behind index i and keeps at most maxActive
 * PreloadItems. It then compares the new list with the previous one, starting downloads for added
 * items and cancelling those that dropped out. currentItems is the shared state between calls, and
 * cancelAll clears it.
 */
package video.preload

import com.vk.log.L
import videosource.VideoSource
import media.PreloadItem
import one.video.exo.cache.partial.PartialCache
import kotlin.math.max

/**
 * window sets how far collectItems scans from i, and maxActive caps how many items it returns.
 */
class VideoPreloader(val cache: PartialCache, val window: Int = 20, val maxActive: Int = 3) {

    /**
     * This default factory returns null for every index, so updateItems collects nothing until
     * setItemFactory is called.
     */
    private object NullItemFactory : Function1<Int, VideoSource?> {
        override fun invoke(p1: Int): VideoSource? = null
    }

    private var itemFactory: ((Int) -> VideoSource?) = NullItemFactory
    private var currentItems: List<PreloadItem> = listOf()

    fun addDownload(q: VideoSource) {
        // Sources that are not PreloadItems are ignored, both here and in cancelDownload.
        val item = q.asPreloadItem() ?: return

        cache.startDownload(item.cacheKey, item, 0L, 10 * 1000L)
    }

    fun cancelDownload(q: VideoSource) {
        val item = q.asPreloadItem() ?: return

        cache.cancelDownload(item.cacheKey)
    }

    fun VideoSource?.asPreloadItem(): PreloadItem? = this as? PreloadItem

    fun setItemFactory(f: (Int) -> VideoSource?) {
        itemFactory = f
    }

    fun updateItems(i: Int, searchForward: Boolean) {
        val collectItems = collectItems(i, searchForward)

        // The diff runs before currentItems is replaced, so the previous list is still there to
        // compare against.
        diffDownloads(currentItems, collectItems)

        currentItems = collectItems
    }

    fun release() {
        cache.release()
    }

    fun cancelAll() {
        currentItems.forEach {
            cancelDownload(it)
        }
        // The list is reset so that a later updateItems starts every download again.
        currentItems = listOf()
    }

    // Cancels downloads that dropped out of the new list and starts the ones that were added.
    fun diffDownloads(oldItems: List<VideoSource>, newItems: List<VideoSource>) {
        var i = 0
        var j = 0

        // This walks both lists in order and compares items with equals. If the new item differs,
        // the old one is cancelled and only j moves on. For example, old [A,B,C] and new [B,C,D]
        // cancels A, keeps B and C, and adds D. If the order changes, as with old [A,B] and new
        // [B,A], A is cancelled and then started again.
        while (i < newItems.size && j < oldItems.size) {
            val newItem = newItems[i]
            val oldItem = oldItems[j++]

            if (newItem != oldItem) {
                cancelDownload(oldItem)

                continue
            }

            i++
        }

        // Old items left over after the new list runs out are all cancelled.
        while (j < oldItems.size) {
            val oldItem = oldItems[j++]
            L.d("ANDROID_TV", "VideoPreloader cancelDownload: $oldItem")
            cancelDownload(oldItem)
        }
        // New items that matched no remaining old item are started.
        while (i < newItems.size) {
            val newItem = newItems[i++]
            L.d("ANDROID_TV", "VideoPreloader addDownload: $newItem")
            addDownload(newItem)
        }
    }

    fun collectItems(i: Int, searchForward: Boolean): List<PreloadItem> {
        // Both ranges include their ends. For example, i=5 with window=20 scans 5..25 forward, or
        // 5 down to 0 backward, because the lower end is clamped at 0.
        val range = if (searchForward) i..i + window else i downTo max(0, i - window)
        val result = ArrayList<PreloadItem>()

        var j = range.first
        val k = range.last
        val l = range.step

        // This skips empty ranges, such as a negative i searching backward (-1 downTo 0), so the
        // loop never runs past its end.
        if (l > 0 && j <= k || l < 0 && k <= j)
            do {
                // Only indices that yield a PreloadItem count toward maxActive, because nulls and
                // other sources are skipped. With maxActive=3, scanning stops after the third hit.
                if (result.size >= maxActive) return result

                itemFactory(j).asPreloadItem()?.let { result.add(it) }

                // Testing equality with the last index ends the loop in either direction without
                // needing a separate comparison for each sign of the step.
                if (j == k) {
                    break
                }

                j += l
            } while (true)

        return result
    }
}
