/*
 * Caches recommendation items and titles per sticker stock item id in two LruCaches.
 * loadRecommendationBlock fills them in one of two ways. Without a URL it loads the blocks for the
 * id and stores the first one, replacing the entry. With a URL it loads a single block and appends
 * its items to the cached list. getRecommendationBlocks and getBlockTitle only read the caches,
 * and markBlockViewed drops both entries so that the next load starts from nothing.
 */
package com.vk.repository.internal.repos.stickers

import android.util.LruCache
import com.vk.api.request.rx.toObservable
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickersRecommendationBlock
import io.reactivex.rxjava3.core.Observable
import stickers.api.GetStickersRecommendationBlock
import stickers.api.GetStickersRecommendationBlocks
import app.stickers.store.StickerStore

class RecommendationBlockCache : StickerStore.StickersRecommendationApi {
    /**
     * android.util.LruCache counts one unit per entry unless sizeOf is overridden, so each cache
     * holds at most 50 ids.
     */
    private val blocksCache = LruCache<Int, List<StickerStockItemWithStickerId>>(50)
    private val titlesCache = LruCache<Int, String>(50)

    override fun loadRecommendationBlock(
        stickerStockItemId: Int,
        recommendationsUrl: String?,
    ): Observable<StickersRecommendationBlock> {
        return if (recommendationsUrl == null) {
            // An empty block list is filtered out, so nothing is emitted, but the stream still
            // completes.
            GetStickersRecommendationBlocks(stickerStockItemId).toObservable()
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .doOnNext { block ->
                    block.items?.let { blocksCache.put(stickerStockItemId, it) }
                    block.title?.let { titlesCache.put(stickerStockItemId, it) }
                }
                .doOnComplete {
                    // Remember an empty result when nothing was loaded
                    if (blocksCache[stickerStockItemId] == null) {
                        blocksCache.put(stickerStockItemId, emptyList())
                        titlesCache.remove(stickerStockItemId)
                    }
                }
        } else {
            GetStickersRecommendationBlock(recommendationsUrl).toObservable()
                .doOnNext { block ->
                    val items = block.items ?: return@doOnNext
                    // Appends to a copy: cached [a, b] plus loaded [c] stores the new list [a, b,
                    // c], and the old list is left unchanged.
                    val cachedItems = blocksCache[stickerStockItemId]
                    if (cachedItems == null) {
                        blocksCache.put(stickerStockItemId, items)
                    } else {
                        val newItems = cachedItems.toMutableList()
                        newItems.addAll(items)
                        blocksCache.put(stickerStockItemId, newItems)
                    }
                    val title = block.title
                    // Unlike the path without a URL, a null title here removes the cached title.
                    if (title != null) {
                        titlesCache.put(stickerStockItemId, title)
                    } else {
                        titlesCache.remove(stickerStockItemId)
                    }
                }
        }
    }

    override fun getBlockTitle(stickerStockItemId: Int): String? {
        return titlesCache[stickerStockItemId]
    }

    override fun markBlockViewed(stickerStockItemId: Int) {
        blocksCache.remove(stickerStockItemId)
        titlesCache.remove(stickerStockItemId)
    }

    override fun getRecommendationBlocks(stickerStockItemId: Int): List<StickerStockItemWithStickerId>? {
        return blocksCache[stickerStockItemId]
    }
}
