/*
 * Top-level extension functions that map store and sticker DTOs into app models: recommendation
 * pack previews, product lists, keyword dictionary entries and popup sticker settings. Nullable
 * flags collapse to false, and nullable collections become empty lists or null results, as each
 * function states. Sticker conversion is delegated to StickerItemMapper, with the pack id passed
 * down as a fallback.
 */
package app.stickers.mapping

import com.vk.api.generated.base.dto.BaseStickerNewDto
import com.vk.api.generated.stickers.dto.StickersPackPreviewDto
import com.vk.api.generated.stickers.dto.StickersPopupSettingsAutoplayDto
import com.vk.api.generated.stickers.dto.StickersPopupSettingsFlagsDto
import com.vk.api.generated.store.dto.StoreGetProductsResponseDto
import com.vk.api.generated.store.dto.StoreStickersKeywordDto
import com.vk.dto.stickers.BannerItem
import com.vk.dto.stickers.PopupStickersChatSettingsModel
import com.vk.dto.stickers.PopupStickersSettingsFlags
import com.vk.dto.stickers.RecommendationBlockItem
import com.vk.dto.stickers.StickerStockItemPreviewImage
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.dto.stickers.StickersProduct

fun StickersPackPreviewDto.toStickerPack(): RecommendationBlockItem {
    val id = this.id
    val title = this.title
    val description = this.description
    val type = this.type
    // Comparing with true turns both null and false into false.
    val promoted = this.isPromoted == true
    val purchased = this.isPurchased == true
    val active = this.isActive == true
    val isAuthorPack = this.isAuthorPack == true
    val isTrend = this.isTrend == true
    // bannerInfo stays null when the pack has no price.
    val bannerInfo = this.price?.let {
        BannerItem(
            it.amount,
            it.oldAmount,
            it.currency
        )
    }
    // A preview image exists only when both images and its baseUrl are present.
    val previewImage = this.images?.baseUrl?.let { StickerStockItemPreviewImage(it) }
    // Each sticker falls back to this pack's id when it carries no productId; a null stickers list
    // stays null rather than empty.
    val stickers = this.stickers?.map { StickerItemMapper.toStickerItem(it, this.id) }
    val paymentType = this.paymentType

    // Arguments are positional, so their order must match the RecommendationBlockItem constructor
    // exactly.
    val pack = RecommendationBlockItem(
        id,
        title,
        description,
        type,
        promoted,
        purchased,
        active,
        isAuthorPack,
        isTrend,
        bannerInfo,
        previewImage,
        stickers,
        paymentType
    )

    return pack
}

/**
 * A null response or null products gives an empty list. The active and purchased flags are true
 * only when intValue equals 1; a missing value becomes -1 and so false, and 0 also gives false.
 */
fun StoreGetProductsResponseDto?.toProducts(): List<StickersProduct> {
    return this?.products?.map {
        StickersProduct(
            it.id,
            it.type,
            it.items ?: emptyList(),
            (it.active?.intValue ?: -1) == 1,
            (it.purchased?.intValue ?: -1) == 1
        )
    } ?: emptyList()
}

/**
 * Missing product or sticker ids become 0.
 */
fun BaseStickerNewDto.toDictionaryStickerModel(): StickersDictionaryItemLight.DictionaryStickerModel {
    return StickersDictionaryItemLight.DictionaryStickerModel(
        packId = this.productId ?: 0,
        stickerId = this.stickerId ?: 0
    )
}

/**
 * Chat ids are widened to Long and stored as autoplayOutsideChats.
 */
fun StickersPopupSettingsAutoplayDto.toChatSettingsModel(): PopupStickersChatSettingsModel {
    return PopupStickersChatSettingsModel(
        wifiOnly = this.wifiOnly,
        autoplay = this.autoplay,
        autoplayOutsideChats = this.chatIds.map { it.toLong() }
    )
}

fun StickersPopupSettingsFlagsDto.toSettingsFlags(): PopupStickersSettingsFlags {
    return PopupStickersSettingsFlags(
        autoReplace = this.autoReplace,
        blockSuggest = this.blockSuggest
    )
}

/**
 * Keywords without a sticker list map to null rather than to an item with no stickers. The !! is
 * needed because stickers is a property of a class from another module, so Kotlin cannot
 * smart-cast it after the null check.
 */
fun StoreStickersKeywordDto.toDictionaryItem(): StickersDictionaryItemLight? {
    if (this.stickers == null) {
        return null
    }
    return StickersDictionaryItemLight(
        words = this.words,
        stickers = this.stickers!!.map { it.toDictionaryStickerModel() }
    )
}
