/*
 * Keeps sticker packs and recent stickers in memory under one lock and publishes them through two
 * BehaviorSubjects. stickers carries the flattened stickers of every active pack; recentsBus
 * carries the recent list, newest first. Pack changes made by toggleStockItem or clearCache each
 * end in sync(), which republishes the stickers and sets the loaded and dirty flags. Urls and the
 * render cache come from the app-wide sticker repository, while reload only marks the store dirty
 * and asks a StickersRepositoryImpl to refresh.
 */
package com.vk.repository.internal.repos.stickers

import android.util.LruCache
import app.di3.AppDependencies
import app.norrolia.NorroLiaPackModel
import app.stickers.store.StickerStore
import app.syncapi.Subscriber
import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.PrirozoConstructorOpenParamsModel
import com.vk.dto.stickers.PromoColor
import com.vk.dto.stickers.RecommendationBlockItem
import com.vk.dto.stickers.RecommendationsScrollMode
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerListItem
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.ugc.UGCChatSettingsModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The sticker store of the app's registry: the packs and recent stickers the keyboard and the
 * long-tap screens show. Urls and renders come from the app's sticker repository
 * ([StickersRepositoryImpl]); [queueSync] is the queue the store's updates arrive on.
 */
class StickerRepositoryImpl(private val queueSync: Lazy<Subscriber>) : StickerStore {
    /**
     * Fetched once, at construction, from the app registry; buildStickerUrl, getRenderCache and
     * reload all go through it.
     */
    private val repository = AppDependencies.getStickerRepository()
    /**
     * Guards stockItems and recents. The subjects are fed outside it, with lists built or copied
     * while holding it.
     */
    private val lock = Any()
    private val stockItems = ArrayList<StickerStockItem>()
    private val recents = ArrayList<StickerItem>()
    /**
     * Starts as an empty list, so subscribers and getStickers see no stickers until the first
     * sync().
     */
    private val stickers = BehaviorSubject.createDefault<List<StickerItem>>(emptyList())
    private val recentsBus = BehaviorSubject.createDefault<List<StickerItem>>(emptyList())
    private var premium = false
    private var autoUpdate = true
    private var lastUpdateTime = 0L
    /**
     * -1 until selectStockItem runs, and also -1 when no stored pack has the selected id, because
     * indexOfFirst returns -1.
     */
    private var selected = -1
    private var loaded = false
    /**
     * reload sets it and the next sync() clears it.
     */
    private var dirty = false
    private var prirozoAvatar = PrirozoAvatarModel(null, null, null, 0, 0)

    /**
     * Only StickerItem entries get a url. Any other list item, or a null key from the repository,
     * yields the empty string.
     */
    override fun buildStickerUrl(stickerListItem: StickerListItem, style: Int, origin: Boolean): String =
        (stickerListItem as? StickerItem)?.let { repository.keyFor(it, style, origin) } ?: ""

    override fun saveSticker(sticker: StickerItem) = addSticker(sticker)

    override fun reload() {
        // Marks the store dirty at once. The refresh is requested only when the repository is a
        // StickersRepositoryImpl; otherwise nothing more happens.
        dirty = true
        (repository as? StickersRepositoryImpl)?.requestRefresh()
    }

    override fun sync() {
        // Keeps pack order. For example, pack A (active, 3 stickers) and pack B (inactive, 2)
        // publish A's 3 stickers only.
        stickers.onNext(synchronized(lock) { stockItems.filter { it.isActive }.flatMap { it.stickers } })
        loaded = true
        dirty = false
    }

    /** Turns a pack on or off; the callback gets the old and the new item. */
    override fun toggleStockItem(
        stockItem: StickerStockItem,
        pack: Boolean,
        callback: (StickerStockItem, StickerStockItem) -> Unit,
    ): StickerStockItem {
        // Builds a new item from the fields passed here with isActive flipped; the argument itself
        // is left as it was.
        val toggled = StickerStockItem(
            stockItem.id, stockItem.title, !stockItem.isActive, stockItem.isPurchased,
            stockItem.stickers, stockItem.parentPackId, stockItem.childPackIds,
        )
        synchronized(lock) {
            val index = stockItems.indexOfFirst { it.id == stockItem.id }
            // A stored pack with the same id is replaced in place and keeps its position; an
            // unknown pack is appended at the end.
            if (index >= 0) stockItems[index] = toggled else stockItems += toggled
        }
        // sync() runs outside this lock, since it takes the lock itself, and before the callback,
        // so the callback sees the stickers already republished.
        sync()
        callback(stockItem, toggled)
        return toggled
    }

    override fun setPremiumMode(enabled: Boolean) {
        premium = enabled
    }

    override fun observeStickers(): Observable<List<StickerItem>> = stickers

    override fun getStickers(): List<StickerItem>? = stickers.value

    override fun getStockItemAt(offset: Int): StickerStockItem? = synchronized(lock) { stockItems.getOrNull(offset) }

    /** Puts [sticker] first among the recent stickers. */
    override fun addSticker(sticker: StickerItem) {
        synchronized(lock) {
            // Removing by id first keeps each sticker once, and adding an existing one moves it to
            // the front. For example, recents [5, 7, 9] plus 7 gives [7, 5, 9]. No size limit is
            // applied.
            recents.removeAll { it.id == sticker.id }
            recents.add(0, sticker)
        }
        // Published after the lock is released; recentStickers takes a fresh copy under the lock.
        recentsBus.onNext(recentStickers)
    }

    /**
     * False for an offset outside the list as well as for an inactive pack.
     */
    override fun isPackActive(offset: Int): Boolean = getStockItemAt(offset)?.isActive == true

    override fun setLastUpdateTime(currentTimeMillis: Long) {
        lastUpdateTime = currentTimeMillis
    }

    override fun getLastUpdateTime(): Long = lastUpdateTime

    override fun selectStockItem(stockItem: StickerStockItem) {
        // Stores a list index rather than the pack, so it reflects the order of stockItems at the
        // time of the call.
        selected = synchronized(lock) { stockItems.indexOfFirst { it.id == stockItem.id } }
    }

    override fun getRecentsBus(): Observable<List<StickerItem>> = recentsBus

    override fun clearRecents() {
        synchronized(lock) { recents.clear() }
        recentsBus.onNext(emptyList())
    }

    override fun deleteSticker(sticker: StickerItem) {
        synchronized(lock) { recents.removeAll { it.id == sticker.id } }
        recentsBus.onNext(recentStickers)
    }

    override fun getPrirozoAvatar(): PrirozoAvatarModel = prirozoAvatar

    override fun getAvailableProducts(): List<StickerStockItem> = synchronized(lock) { stockItems.filter { it.isAvailable } }

    override fun getPrirozoConstructorOpenParams(): PrirozoConstructorOpenParamsModel? = null

    override fun getLatestStockItems(): List<StickerStockItem> = synchronized(lock) { stockItems.filter { it.hasBadge() } }

    override fun getPurchasedItems(): List<StickerStockItem> = synchronized(lock) { stockItems.filter { it.isPurchased } }

    override fun getRenderCache(): LruCache<String, StickerRender> = repository.getRenderCache()

    override fun loadStockItem(value: Int, callback: (StickerStockItem) -> Unit) {
        // The value is used as a pack id; if no stored pack has it, the callback is not called.
        findStockItem(value)?.let(callback)
    }

    /**
     * The callback receives the stored pack with the same id, or the given pack when none is
     * stored.
     */
    override fun refreshStockItem(stockItem: StickerStockItem, callback: (StickerStockItem) -> Unit) =
        callback(resolveStockItem(stockItem))

    override fun clearCache() {
        // Empties both lists, evicts the shared render cache, then sync() publishes an empty
        // sticker list. recentsBus receives no new value here.
        synchronized(lock) {
            stockItems.clear()
            recents.clear()
        }
        getRenderCache().evictAll()
        loaded = false
        sync()
    }

    /**
     * Reflects setAutoUpdate and is true until that is called.
     */
    override val isEnabled: Boolean
        get() = autoUpdate
    override val stickerCount: Int
        get() = stickers.value?.size ?: 0
    /**
     * Long.hashCode is value xor (value >>> 32). For example, 0 gives 0, and a time below 2^32
     * gives its low 32 bits.
     */
    override val version: Int
        get() = lastUpdateTime.hashCode()
    override val isLoaded: Boolean
        get() = loaded
    override val isDirty: Boolean
        get() = dirty
    override val recentStickers: List<StickerItem>
        get() = synchronized(lock) { ArrayList(recents) }
    /**
     * False for the model built at construction, whose avatar is null.
     */
    override val isPrirozoEnabled: Boolean
        get() = prirozoAvatar.avatar != null
    override val recommendationApi: StickerStore.StickersRecommendationApi = RecommendationBlockCache()
    override val suggestionsApi: StickerStore.SuggestionsApi = StickerSuggestionsCache { }
    override val ugcChatApi: StickerStore.UgcChatApi? = null
    override val promoColor: PromoColor
        get() = PromoColor(null)
    /**
     * A fixed source that returns no blocks and a scroll mode built with null.
     */
    override val recommendations: StickerStore.RecommendationsSource = object : StickerStore.RecommendationsSource {
        override fun getRecommendedBlocks(): List<RecommendationBlockItem> = emptyList()

        override fun getScrollMode(): RecommendationsScrollMode = RecommendationsScrollMode(null)
    }
    override val selectedIndex: Int
        get() = selected
    override val stockItemCount: Int
        get() = synchronized(lock) { stockItems.size }
    override val hasRecents: Boolean
        get() = synchronized(lock) { recents.isNotEmpty() }

    /**
     * Ownership is read from the stored copy when one exists, so an outdated argument is still
     * answered from the cache.
     */
    override fun isOwned(stockItem: StickerStockItem): Boolean = resolveStockItem(stockItem).isPurchased

    /**
     * Parent packs are never removable, even when owned; isParentPack is read from the argument,
     * not from the stored copy.
     */
    override fun isRemovable(stockItem: StickerStockItem): Boolean = isOwned(stockItem) && !stockItem.isParentPack

    override fun contains(stockItem: StickerStockItem): Boolean = findStockItem(stockItem.id) != null

    override fun resolveStockItem(stockItem: StickerStockItem): StickerStockItem = findStockItem(stockItem.id) ?: stockItem

    /**
     * Throws NoSuchElementException for an unknown id; findStockItem is the form that returns null
     * instead.
     */
    override fun getStockItemById(id: Int): StickerStockItem =
        findStockItem(id) ?: throw NoSuchElementException("no sticker pack $id")

    override fun findStockItem(id: Int): StickerStockItem? = synchronized(lock) { stockItems.firstOrNull { it.id == id } }

    override fun setAutoUpdate(enabled: Boolean) {
        autoUpdate = enabled
    }
}
