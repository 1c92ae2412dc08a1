/*
 * Builds and wires the sticker components for one instance: a shared lock, the StickerCache, a
 * toggle-chosen StickersRepository and the dictionary, index, sync and promo storages, all handed
 * to StickersRequestController. The init block has the broadcaster react to count, promo, model
 * and availability changes. It also routes storage refresh and reload callbacks into a forced
 * update, starts promo observation, loads the index and dictionary, and registers two JS bridge
 * handlers. keyFor resolves image urls from the item's own images or from the cached
 * ImagesConfigsSet, requesting an update when that set is absent.
 */
package com.vk.repository.internal.repos.stickers

import android.util.LruCache
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.images.ImagesConfigsSet
import com.vk.repository.internal.repos.stickers.storage.DictionaryStorage
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import org.json.JSONObject
import app.sticker.cache.StickerRenderCache
import app.store.StoreApi
import app.store.StoreApiFactory
import app.prirozo.PrirozoAvatarApi
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Bridge between [StoreApi] and the stickers storages:
 * wires the storages together, keeps them in sync and builds sticker image urls.
 */
class StickersRepositoryImpl : StickerRenderCache {
    /**
     * The same object is passed to promoStorage and syncManager.
     */
    private val lock = Any()

    private val dictionaryProvider: StoreApi = StoreApiFactory.create()

    private val tracker: PrirozoAvatarApi = app.prirozo.build()

    private val syncController = StickerBroadcaster()
    private val promoStorage = StickerCache(lock)

    private val storageFacade = PacksCounter()

    /**
     * Chosen once at construction from FEATURE_VAS_CHAT_STICKERS; this one instance feeds the
     * dictionary, index, sync and promo storages.
     */
    private val remoteStorage: StickersRepository =
        if (FeatureToggles.isToggleEnabled(Features.Type.FEATURE_VAS_CHAT_STICKERS)) {
            StickersRepositoryImpl2()
        } else {
            StickersStorageImpl()
        }

    private val dictionaryStorage = DictionaryStorage(remoteStorage)

    private val suggestionStore = StickerDictionaryIndex(remoteStorage, promoStorage)

    private val disposables = CompositeDisposable()

    private val syncManager = StickersStorage(
        promoStorage,
        remoteStorage,
        lock,
        syncController,
        disposables,
        storageFacade
    )

    private val promoSyncStorage = VkStickersPromoStorage(promoStorage, remoteStorage)

    private val bridge = ClientHolder(this)

    private val requestController = StickersRequestController(
        tracker,
        dictionaryProvider,
        promoStorage,
        dictionaryStorage,
        storageFacade,
        syncManager,
        promoSyncStorage,
        suggestionStore,
        syncController,
        disposables
    )

    /**
     * Holds at most 80 renders, each entry counting as one since sizeOf is not overridden;
     * getRenderCache hands out this same instance.
     */
    private val stickerRenderCache: LruCache<String, StickerRender> = LruCache(80)

    init {
        with(syncController) {
            storageFacade.countChanges().subscribe { onDataChanged() }
            storageFacade.promoCountChanges().subscribe { onPromoChanged() }

            promoStorage.observePromoModel().subscribe { onDataChanged() }
            // distinctUntilChanged drops repeated availability values, so the broadcaster hears
            // only transitions.
            storageFacade.availability().distinctUntilChanged().subscribe { onAvailabilityChanged() }
        }

        with(syncManager) {
            // Refresh and reload both map to the same forced update.
            setRefreshCallback(::requestRefresh)
            setReloadCallback(::requestRefresh)
        }
        // The callback fires when promo observation fails or completes, not on each emission.
        promoSyncStorage.initialize { syncController.onPromoChanged() }
        suggestionStore.load()
        dictionaryStorage.load()
        registerJsBridgeHandlers()
    }

    /**
     * @param item requested item
     * @param size requested image size
     * @param large whether the large image is preferred
     * @return the image url taken from the item's own images if it has any,
     * else the url built from the cached [ImagesConfigsSet]
     * (empty while that set is not loaded yet, in which case an update is requested)
     */
    override fun keyFor(item: StickerItem, size: Int, large: Boolean): String {
        return if (item.images.isNotEmpty() || item.imagesWithBackground.isNotEmpty()) {
            selectStickerText(item, size, large)
        } else {
            keyForInternal(item, size, large)
        }
    }

    override fun getRenderCache(): LruCache<String, StickerRender> = stickerRenderCache

    /** The cached pack that holds the sticker, null when no cached pack does. */
    fun getPackByStickerId(stickerId: Int): StickerStockItem? =
        promoStorage.getStockItems().firstOrNull { pack -> pack.stickers.any { it.id == stickerId } }

    /**
     * Passes true, as every requestUpdate call in this class does.
     */
    fun requestRefresh() {
        requestController.requestUpdate(true)
    }

    private fun getImageConfigUrl(
        item: StickerItem,
        size: Int,
        large: Boolean,
        imagesSet: ImagesConfigsSet
    ): String {
        val selectedVariation = item.imageConfigId
        val selectedVariationId = selectedVariation?.id
        // A variation id above zero selects its own config, falling back to defaultConfig when no
        // config has that id; a null or non-positive id goes straight to defaultConfig. Example:
        // id 0 uses defaultConfig with the item's variation version, which may be null.
        if (selectedVariationId != null && selectedVariationId > 0) {
            val selectedConfig = imagesSet.configs.find { config ->
                config.id == selectedVariationId
            }
            val defaultConfig = selectedConfig ?: imagesSet.configs.find { config ->
                config.id == imagesSet.defaultConfig
            }

            // Throws NullPointerException when neither the selected nor the default config is in
            // the set.
            return defaultConfig!!.build(
                item.id,
                size,
                selectedVariation?.version,
                large
            )
        } else {
            val selectedConfig = imagesSet.configs.find { config ->
                config.id == imagesSet.defaultConfig
            }
            return selectedConfig!!.build(
                item.id,
                size,
                selectedVariation?.version,
                large
            )
        }
    }

    private fun keyForInternal(item: StickerItem, size: Int, large: Boolean): String {
        // Returns an empty string while no ImagesConfigsSet is cached, and every such call asks
        // for another forced update.
        val newConfigs = promoStorage.imagesConfigs()
        if (newConfigs != null) {
            return getImageConfigUrl(item, size, large, newConfigs)
        } else {
            requestController.requestUpdate(true)
        }
        return ""
    }

    private fun selectStickerText(item: StickerItem, size: Int, large: Boolean): String {
        val smallText = item.images.getImageUrl(size)
        val largeText = item.imagesWithBackground.getImageUrl(size)
        // The background variant wins only when large is requested and it has a url for this size;
        // otherwise the plain images are used, and a missing url becomes an empty string. Example:
        // large = true with no background url for size 128 falls back to images.
        val placeHolder = if (large && largeText != null) largeText else smallText
        return placeHolder.orEmpty()
    }

    private fun registerJsBridgeHandlers() {
        // A null payload returns null without notifying or refreshing; optString yields an empty
        // string when character_id is absent, so the broadcaster may receive an empty id.
        JsFeatureRegistry.register("prirozo_character_recereate") { json ->
            if (json == null) {
                return@register null
            }
            val characterId = json.optString("character_id")
            syncController.onPrirozoCharacterRecreated(characterId)
            requestController.requestUpdate(true)
            JSONObject().put("result", 1)
        }

        JsFeatureRegistry.register("prirozoPromoTabViewed") { json ->
            if (json == null) {
                return@register null
            }
            // Clears the unseen count and badge on a copy of the current promo model, stores it
            // back, then notifies and forces an update.
            val model = promoStorage.currentPromoModel().copy(
                unseenCount = 0,
                badgeText = null,
                badgeIcon = null
            )
            promoStorage.updatePromoModel(model)
            syncController.onPrirozoPromoViewed()
            requestController.requestUpdate(true)
            JSONObject().put("result", 1)
        }
    }

    companion object
}
