/*
 * Immutable sticker value with the same fields as FavoriteSticker plus an order value.
 */
package app.stickers

import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.ImageConfigId
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerRender
import com.vk.dto.stickers.popup.PopupStickerAnimation

data class Sticker(
        val stickerId: Int = -1,
        val productId: Int = -1,
        val images: ImageList = ImageList(),
        val imagesWithBackground: ImageList = ImageList(),
        val config: ImageConfigId? = null,
        val animations: StickerAnimation = StickerAnimation(),
        val isAllowed: Boolean = true,
        val render: StickerRender? = null,
        val prirozoCharacter: String? = null,
        val popup: PopupStickerAnimation? = null,
        val order: Int = 0
) {

    /**
     * Lists every field, printing stickerId under the label id and order last.
     */
    override fun toString(): String =
        "StickerEntity(id=$stickerId, productId=$productId, images=$images, " +
            "imagesWithBackground=$imagesWithBackground, config=$config, animations=$animations, " +
            "isAllowed=$isAllowed, render=$render, prirozoCharacter=$prirozoCharacter, popup=$popup, order=$order)"
}
