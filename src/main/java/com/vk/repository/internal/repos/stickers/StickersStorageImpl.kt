/*
 * Persists each sticker collection under its own StickerDiskStorage key, and every save method
 * writes the key its matching observe method reads. List collections use loadList and saveList.
 * Images configs, promo and avatar are stored as one entry each and observed through a mapper that
 * turns the entry into a list of zero or one element, so callers always receive a list.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.common.serialize.StickerDiskStorage
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.images.ImagesConfigsSet
import io.reactivex.rxjava3.core.Observable

/**
 * [StickersRepository] implementation that stores entities through [StickerDiskStorage]
 */
class StickersStorageImpl : StickersRepository {
    override fun observeStockItems(): Observable<List<StickerStockItem>> = StickerDiskStorage.loadList("stickers_list_v1")

    override fun observeActiveStickers(): Observable<List<StickerItem>> = StickerDiskStorage.loadList("stickers_recent_list_v1")

    /**
     * A stored set becomes a one-element list; an absent value becomes an empty list, never null.
     */
    override fun observeImagesConfigs(): Observable<List<ImagesConfigsSet>> = StickerDiskStorage.loadEntry<ImagesConfigsSet>("stickers_images_configs_v1").map(ImagesConfigsListMapper)

    /**
     * All stickers are kept under the favorites key, the one observeAllStickers reads.
     */
    override fun saveAllStickers(list: List<StickerItem>) = StickerDiskStorage.saveList("stickers_favorites_list_v1", list)

    override fun saveImagesConfig(set: ImagesConfigsSet) = StickerDiskStorage.save("stickers_images_configs_v1", set)

    override fun saveDictionary(list: List<StickersDictionaryItemLight>) = StickerDiskStorage.saveList("stickers_auto_suggest_v1", list)

    override fun savePrirozoAvatar(model: PrirozoAvatarModel) = StickerDiskStorage.save("prirozo_avatar_v1", model)

    /**
     * Yields at most one avatar, since the mapper wraps the single entry stored under
     * prirozo_avatar_v1.
     */
    override fun observePrirozoAvatars(): Observable<List<PrirozoAvatarModel>> = StickerDiskStorage.loadEntry<PrirozoAvatarModel>("prirozo_avatar_v1").map(AvatarListMapper)

    override fun observeDictionary(): Observable<List<StickersDictionaryItemLight>> = StickerDiskStorage.loadList("stickers_auto_suggest_v1")

    override fun saveStockItems(list: List<StickerStockItem>) = StickerDiskStorage.saveList("stickers_list_v1", list)

    /**
     * Promo data uses a key without a version suffix, the same one savePromo writes.
     */
    override fun observePromos(): Observable<List<StickersPromoModel>> = StickerDiskStorage.loadEntry<StickersPromoModel>("stickers_promo_data").map(PromoModelsListMapper)

    override fun observeAllStickers(): Observable<List<StickerItem>> = StickerDiskStorage.loadList("stickers_favorites_list_v1")

    override fun saveActiveStickers(list: List<StickerItem>) = StickerDiskStorage.saveList("stickers_recent_list_v1", list)

    override fun savePromo(model: StickersPromoModel) = StickerDiskStorage.save("stickers_promo_data", model)

    /**
     * Stateless mappers kept as singletons, so each observe call reuses one function object.
     */
    private object ImagesConfigsListMapper : Function1<StickerDiskStorage.Entry<ImagesConfigsSet?>, List<ImagesConfigsSet>> {
        override fun invoke(entry: StickerDiskStorage.Entry<ImagesConfigsSet?>): List<ImagesConfigsSet> {
            val set = entry.value
            return if (set != null) listOf(set) else emptyList()
        }
    }

    private object PromoModelsListMapper : Function1<StickerDiskStorage.Entry<StickersPromoModel?>, List<StickersPromoModel>> {
        override fun invoke(entry: StickerDiskStorage.Entry<StickersPromoModel?>): List<StickersPromoModel> {
            val model = entry.value
            return if (model != null) listOf(model) else emptyList()
        }
    }

    private object AvatarListMapper : Function1<StickerDiskStorage.Entry<PrirozoAvatarModel?>, List<PrirozoAvatarModel>> {
        override fun invoke(entry: StickerDiskStorage.Entry<PrirozoAvatarModel?>): List<PrirozoAvatarModel> {
            val model = entry.value
            return if (model != null) listOf(model) else emptyList()
        }
    }

    companion object
}
