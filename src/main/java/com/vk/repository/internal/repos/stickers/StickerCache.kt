package com.vk.repository.internal.repos.stickers

import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.images.ImagesConfigsSet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * In-memory sticker state: the stock packs, the prirozo avatar, the images configs and the promo
 * model. Reads and writes synchronise on [lock], the monitor StickersStorage shares.
 */
class StickerCache(private val lock: Any) {
    private val stockItems = ArrayList<StickerStockItem>()
    private var prirozoAvatar: PrirozoAvatarModel? = null
    private var imagesConfig: ImagesConfigsSet? = null
    private val promoModel = BehaviorSubject.createDefault(StickersPromoModel())

    fun setStockItems(items: List<StickerStockItem>) = synchronized(lock) {
        stockItems.clear()
        stockItems.addAll(items)
    }

    fun getStockItems(): List<StickerStockItem> = synchronized(lock) { ArrayList(stockItems) }

    fun setPrirozoAvatar(model: PrirozoAvatarModel) = synchronized(lock) { prirozoAvatar = model }

    fun getPrirozoAvatar(): PrirozoAvatarModel? = synchronized(lock) { prirozoAvatar }

    fun setImagesConfig(set: ImagesConfigsSet) = synchronized(lock) { imagesConfig = set }

    fun imagesConfigs(): ImagesConfigsSet? = synchronized(lock) { imagesConfig }

    fun currentPromoModel(): StickersPromoModel = promoModel.value ?: StickersPromoModel()

    /** A null model (nothing stored) resets the promo to its empty state. */
    fun updatePromoModel(model: StickersPromoModel?) = promoModel.onNext(model ?: StickersPromoModel())

    fun observePromoModel(): Observable<StickersPromoModel> = promoModel
}
