/*
 * Declares paired persistence operations for sticker data: each save method stores one kind of
 * data, and the matching observe method streams what is stored. The avatar and images config are
 * saved as single values but observed as lists.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.PrirozoAvatarModel
import com.vk.dto.stickers.images.ImagesConfigsSet
import observables.Observable2

interface StickersRepository {
    fun saveStockItems(items: List<StickerStockItem>)
    fun saveAllStickers(stickers: List<StickerItem>)
    fun saveActiveStickers(stickers: List<StickerItem>)
    fun savePrirozoAvatar(prirozo: PrirozoAvatarModel)
    fun saveDictionary(items: List<StickersDictionaryItemLight>)
    fun savePromo(promo: StickersPromoModel)
    fun saveImagesConfig(imageConfig: ImagesConfigsSet)

    fun observeStockItems(): Observable2<List<StickerStockItem>>
    fun observeAllStickers(): Observable2<List<StickerItem>>
    fun observeActiveStickers(): Observable2<List<StickerItem>>
    /**
     * StickersStorage uses only the first element of this list and ignores an empty one.
     */
    fun observePrirozoAvatars(): Observable2<List<PrirozoAvatarModel>>
    fun observeDictionary(): Observable2<List<StickersDictionaryItemLight>>
    fun observePromos(): Observable2<List<StickersPromoModel>>
    fun observeImagesConfigs(): Observable2<List<ImagesConfigsSet>>
}
