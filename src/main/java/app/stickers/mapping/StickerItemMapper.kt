/*
 * Turns API sticker DTOs into StickerItem models, with helpers for images, image config, light and
 * dark animation URLs, and themed render images. Nested nullable DTOs are converted only when
 * present and otherwise left null. Null lists become empty ImageList or default StickerAnimation
 * values instead of null.
 */
package app.stickers.mapping

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseStickerAnimationDto
import com.vk.api.generated.base.dto.BaseStickerNewDto
import com.vk.api.generated.stickers.dto.StickersImageConfigContextDto
import com.vk.api.generated.stickers.dto.StickersStickerRenderDto
import com.vk.dto.common.im.Image
import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.ImageConfigId
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerRender

/**
 * Stateless singleton; StickerPackMapper calls toStickerItem with the enclosing pack id as
 * fallback.
 */
object StickerItemMapper {

    // packId is used when the sticker itself carries no product id
    fun toStickerItem(dto: BaseStickerNewDto, packId: Int = 0): StickerItem {
        // The product id wins over the packId argument: productId 7 with packId 42 gives 7, a null
        // productId gives 42. A missing stickerId becomes 0, a missing isPurchased counts as
        // purchased, and a missing prirozo id becomes an empty string.
        val image = StickerItem(
            id = dto.stickerId ?: 0,
            packId = dto.productId ?: packId,
            images = toImageList(dto.images),
            imagesWithBackground = toImageList(dto.imagesWithBackground),
            imageConfigId = dto.imageConfig?.let { toImageConfigId(it) },
            animationList = toStickerAnimation(dto.animations),
            purchased = dto.isPurchased ?: true,
            renders = dto.render?.let { toStickerRender(it) },
            forBloggers = dto.prirozo?.prirozoId ?: "",
            popupStickerAnimation = dto.popup?.let { it.toPopupStickerAnimation() }
        )
        return image
    }

    /**
     * Every converted image has isAnimationAvailable set to false, whatever the DTO contains.
     */
    fun toImage(dto: BaseImageDto): Image {
        return Image(
            width = dto.width,
            height = dto.height,
            url = dto.url,
            isAnimationAvailable = false
        )
    }

    /**
     * A missing configId becomes 0 and a missing version becomes -1.
     */
    fun toImageConfigId(dto: StickersImageConfigContextDto): ImageConfigId {
        return ImageConfigId(
            id = dto.configId ?: 0,
            version = dto.version ?: -1
        )
    }

    /**
     * A null list gives an empty ImageList; otherwise one Image per DTO, in the same order,
     * collected into a mutable list.
     */
    fun toImageList(list: List<BaseImageDto>?): ImageList {
        if (list == null) {
            return ImageList()
        }
        return ImageList(list.map { dto -> toImage(dto) }.toMutableList())
    }

    /**
     * If several entries share a type, the last one wins: [LIGHT a, DARK b, LIGHT c] gives light c
     * and dark b. Other types are ignored, and a type that never appears, or has a null url,
     * leaves its URL as an empty string.
     */
    fun toStickerAnimation(list: List<BaseStickerAnimationDto>?): StickerAnimation {
        if (list == null) {
            return StickerAnimation()
        }
        var urlAnimationLight = ""
        var urlAnimationDark = ""
        for (dto in list) {
            when (dto.type) {
                BaseStickerAnimationDto.TypeDto.LIGHT -> {
                    urlAnimationLight = dto.url ?: ""
                }
                BaseStickerAnimationDto.TypeDto.DARK -> {
                    urlAnimationDark = dto.url ?: ""
                }
                else -> {}
            }
        }
        return StickerAnimation(
            urlAnimationLight = urlAnimationLight,
            urlAnimationDark = urlAnimationDark
        )
    }

    /**
     * Only images themed DARK go to imagesDark; every other theme, including null, goes to
     * imagesLight. Order within each list follows dto.images, and a missing id gives an empty
     * hash.
     */
    fun toStickerRender(dto: StickersStickerRenderDto): StickerRender {
        val imagesLight = mutableListOf<Image>()
        val imagesDark = mutableListOf<Image>()
        for (imageDto in dto.images) {
            val image = toImage(imageDto)
            if (imageDto.theme == BaseImageDto.ThemeDto.DARK) {
                imagesDark.add(image)
            } else {
                imagesLight.add(image)
            }
        }
        val render = StickerRender(
            hash = dto.id ?: "",
            imagesLight = ImageList(imagesLight),
            imagesDark = ImageList(imagesDark),
            isAnimated = dto.isAnimated ?: false,
            isDynamic = dto.isDynamic ?: false
        )
        return render
    }

}
