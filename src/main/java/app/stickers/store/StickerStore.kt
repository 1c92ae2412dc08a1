/*
 * Contract for a sticker store that keeps stickers, stock items and recents, and also serves
 * sticker URLs and a render cache. Results come back in three ways: as direct return values,
 * through callbacks, or as Rx streams. Optional features are exposed as nested APIs, and each of
 * those may be null. Stock items can be looked up either by offset or by id.
 */
package app.stickers.store

import android.util.LruCache
import com.vk.dto.stickers.PromoColor
import com.vk.dto.stickers.RecommendationBlockItem
import com.vk.dto.stickers.RecommendationsScrollMode
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerListItem
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickerSuggestion
import com.vk.dto.stickers.StickersRecommendationBlock
import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.PrirozoConstructorOpenParamsModel
import com.vk.dto.stickers.ugc.UGCChatSettingsModel
import app.norrolia.NorroLiaPackModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface StickerStore {
    /**
     * Returns the URL for one list item; style and origin choose the variant, and the
     * implementation decides how each one is used.
     */
    fun buildStickerUrl(
        stickerListItem: StickerListItem,
        style: Int,
        origin: Boolean,
    ): String
    fun saveSticker(sticker: StickerItem)
    fun reload()
    fun sync()
    /**
     * Returns a stock item directly and also reports a pair of items through the callback; the
     * pack flag is passed on as given.
     */
    fun toggleStockItem(
        stockItem: StickerStockItem,
        pack: Boolean,
        callback: (StickerStockItem, StickerStockItem) -> Unit,
    ): StickerStockItem
    fun setPremiumMode(enabled: Boolean)

    /**
     * Stream form of the sticker list; the snapshot from getStickers may be null, so callers must
     * check it.
     */
    fun observeStickers(): Observable<List<StickerItem>>
    fun getStickers(): List<StickerItem>?
    fun getStockItemAt(offset: Int): StickerStockItem?
    fun addSticker(sticker: StickerItem)
    /**
     * Takes an offset, like getStockItemAt, rather than an id.
     */
    fun isPackActive(offset: Int): Boolean

    /**
     * Stores the Long that getLastUpdateTime later returns.
     */
    fun setLastUpdateTime(currentTimeMillis: Long)
    fun getLastUpdateTime(): Long
    fun selectStockItem(stockItem: StickerStockItem)

    /**
     * Recents are available both as this stream and as the recentStickers snapshot.
     */
    fun getRecentsBus(): Observable<List<StickerItem>>
    fun clearRecents()
    fun deleteSticker(sticker: StickerItem)

    /**
     * The avatar getter never returns null, but the open params may be null and must be checked.
     */
    fun getPrirozoAvatar(): PrirozoAvatarModel
    fun getAvailableProducts(): List<StickerStockItem>
    fun getPrirozoConstructorOpenParams(): PrirozoConstructorOpenParamsModel?

    fun getLatestStockItems(): List<StickerStockItem>

    fun getPurchasedItems(): List<StickerStockItem>
    /**
     * Shared cache keyed by String; LruCache evicts the least recently used entries once it
     * reaches its size limit.
     */
    fun getRenderCache(): LruCache<String, StickerRender>
    /**
     * Delivers the item through the callback instead of a return value, so the result may arrive
     * later; refreshStockItem follows the same pattern.
     */
    fun loadStockItem(
        value: Int,
        callback: (StickerStockItem) -> Unit,
    )
    fun refreshStockItem(
        stockItem: StickerStockItem,
        callback: (StickerStockItem) -> Unit,
    )

    fun clearCache()

    /**
     * Read-only state; among these properties, only the three nested APIs may be null, so callers
     * must null-check them.
     */
    val isEnabled: Boolean
    val stickerCount: Int
    val version: Int
    val isLoaded: Boolean
    val isDirty: Boolean
    val recentStickers: List<StickerItem>
    val isPrirozoEnabled: Boolean
    val recommendationApi: StickersRecommendationApi?
    val suggestionsApi: SuggestionsApi?
    val ugcChatApi: UgcChatApi?
    val promoColor: PromoColor
    val recommendations: RecommendationsSource
    val selectedIndex: Int
    val stockItemCount: Int
    val hasRecents: Boolean

    /**
     * Membership checks on stock items; resolveStockItem always returns a non-null item.
     */
    fun isOwned(stockItem: StickerStockItem): Boolean
    fun isRemovable(stockItem: StickerStockItem): Boolean
    fun contains(stockItem: StickerStockItem): Boolean
    fun resolveStockItem(stockItem: StickerStockItem): StickerStockItem
    /**
     * Never returns null, whereas findStockItem may return null, so use that one when the id might
     * be unknown.
     */
    fun getStockItemById(id: Int): StickerStockItem
    fun findStockItem(id: Int): StickerStockItem?
    fun setAutoUpdate(enabled: Boolean)

    /**
     * Pairs the recommended blocks with a RecommendationsScrollMode.
     */
    interface RecommendationsSource {
        fun getRecommendedBlocks(): List<RecommendationBlockItem>
        fun getScrollMode(): RecommendationsScrollMode
    }

    /**
     * Suggestions are keyed by an Int: getSuggestions returns a list or null, loadSuggestions
     * returns a stream, and the other methods act on the query for that key.
     */
    interface SuggestionsApi {
        fun getSuggestions(value: Int): List<StickerSuggestion>?
        fun setSuggestionQuery(
            value: Int,
            query: String,
        )

        fun loadSuggestions(value: Int): Observable<List<StickerSuggestion>>
        fun saveSuggestionQuery(
            value: Int,
            query: String,
        )

        fun clearSuggestions(value: Int)
    }

    /**
     * Blocks are addressed by block type, except getRecommendationBlocks, which takes a stock item
     * id and may return null.
     */
    interface StickersRecommendationApi {
        fun getBlockTitle(blockType: Int): String?
        fun getRecommendationBlocks(stockItemId: Int): List<StickerStockItemWithStickerId>?
        fun markBlockViewed(blockType: Int)
        fun loadRecommendationBlock(
            blockType: Int,
            sourceTitle: String?,
        ): Observable<StickersRecommendationBlock>
    }

    /**
     * Per-chat queries: settings arrive as a Single, while the enabled check and the member list
     * are answered synchronously.
     */
    interface UgcChatApi {
        fun getChatSettings(chatId: Long): Single<UGCChatSettingsModel>
        fun isUgcChatEnabled(chatId: Long): Boolean
        fun getUgcChatMembers(chatId: Long): List<NorroLiaPackModel>
    }
}
