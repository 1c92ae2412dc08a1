/*
 * Flattens the store's new-items DTO into a StickersPromoModel for promo badges. Every value is
 * reached through the nullable prirozoPromotion and constructorNewItems chain, so any missing link
 * yields a default rather than an error. The conversions are member extensions, usable only where
 * a PromoMapper instance is in scope.
 */
package app.stickers.mapping

import com.vk.api.generated.store.dto.StoreNewItemsDto
import com.vk.api.generated.prirozo.dto.PrirozoConstructorNewItemsDto
import com.vk.api.generated.prirozo.dto.PrirozoConstructorOpenParamsDto
import com.vk.api.generated.prirozo.dto.PrirozoPromotionDto
import com.vk.dto.stickers.PromoColor
import com.vk.dto.stickers.StickersPromoModel
import com.vk.dto.stickers.PrirozoConstructorOpenParamsModel

/**
 * Holds no state; its extension functions need an instance as receiver, for example inside
 * with(promoMapper) { dto.toPromoModel() }.
 */
class PromoMapper {

    /**
     * Takes a nullable receiver so toPromoModel can call it on a broken chain; a null receiver
     * passes null to PromoColor.fromValue.
     */
    fun PrirozoPromotionDto.DotColorDto?.toDotColor(): PromoColor {
        return PromoColor.fromValue(this?.value)
    }

    fun PrirozoConstructorNewItemsDto.CounterColorDto?.toCounterColor(): PromoColor {
        return PromoColor.fromValue(this?.value)
    }

    fun StoreNewItemsDto.toPromoModel(): StickersPromoModel {
        val totalCount = this.totalCount ?: 0
        val newSticker = this.newSticker?.intValue ?: 0
        // counterBgColor is filled from the constructorNewItems count, and is 0 when
        // prirozoPromotion, constructorNewItems or count is null.
        val counterBgColor = this.prirozoPromotion?.constructorNewItems?.count ?: 0
        val counterColor = this.prirozoPromotion?.constructorNewItems?.counterColor.toCounterColor()
        val dotColor = this.prirozoPromotion?.dotColor.toDotColor()
        val openParamsModel = this.prirozoPromotion?.constructorNewItems?.openParams.toOpenParamsModel()

        return StickersPromoModel(
            totalCount = totalCount,
            newSticker = newSticker,
            counterBgColor = counterBgColor,
            counterColor = counterColor,
            dotColor = dotColor,
            openParamsModel = openParamsModel
        )
    }

    /**
     * A null receiver still produces a model, with source, feature and section all null, so
     * openParamsModel is never null.
     */
    fun PrirozoConstructorOpenParamsDto?.toOpenParamsModel(): PrirozoConstructorOpenParamsModel {
        return PrirozoConstructorOpenParamsModel(
            source = this?.source,
            feature = this?.feature,
            section = this?.section
        )
    }
}
