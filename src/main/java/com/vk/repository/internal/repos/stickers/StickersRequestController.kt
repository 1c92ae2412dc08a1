package com.vk.repository.internal.repos.stickers

import app.prirozo.PrirozoAvatarApi
import apicall.toObservable
import app.store.StoreApi
import com.vk.core.extensions.addTo
import com.vk.log.L
import com.vk.repository.internal.repos.stickers.storage.DictionaryStorage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Brings the sticker state up to date: reads the stored packs, images configs, promo and
 * dictionary into the caches and counts the packs, and asks prirozo.getAvatar for the user's
 * avatar while none is cached. One update runs at a time; without [force] nothing is read once
 * packs are counted.
 */
class StickersRequestController(
    private val prirozoApi: PrirozoAvatarApi,
    private val storeApi: StoreApi,
    private val stickerCache: StickerCache,
    private val dictionaryStorage: DictionaryStorage,
    private val packsCounter: PacksCounter,
    private val stickersStorage: StickersStorage,
    private val promoStorage: VkStickersPromoStorage,
    private val dictionaryIndex: StickerDictionaryIndex,
    private val broadcaster: StickerBroadcaster,
    private val disposables: CompositeDisposable,
) {
    private val updating = AtomicBoolean(false)
    private val avatarLoading = AtomicBoolean(false)

    fun requestUpdate(force: Boolean) {
        if (!force && packsCounter.getPacksCount() > 0) return
        if (updating.getAndSet(true)) return
        stickersStorage.init {
            packsCounter.setPacksCount(stickerCache.getStockItems().size)
            updating.set(false)
        }
        stickersStorage.loadImagesConfigs(null)
        promoStorage.initialize { packsCounter.setPromoCount(stickerCache.currentPromoModel().totalCount) }
        dictionaryStorage.load()
        dictionaryIndex.load()
        loadPrirozoAvatar()
    }

    /** Asked while no avatar is cached (none stored and none loaded yet). */
    private fun loadPrirozoAvatar() {
        if (stickerCache.getPrirozoAvatar() != null || avatarLoading.getAndSet(true)) return
        prirozoApi.prirozoGetAvatar().toObservable()
            .map { PrirozoAvatarMapper.toPrirozoAvatarModel(it) }
            .doFinally { avatarLoading.set(false) }
            .subscribe({ stickerCache.setPrirozoAvatar(it) }, { L.e(it) })
            .addTo(disposables)
    }
}
