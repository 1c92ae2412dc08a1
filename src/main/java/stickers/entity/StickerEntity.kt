/*
 * Immutable sticker record with two image lists, optional config and render, animation data, and
 * allowed, recent and favourite flags.
 */
package stickers.entity

import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.ImageConfigId
import com.vk.dto.stickers.StickerAnimation
import com.vk.dto.stickers.StickerRender

data class StickerEntity(
    val id: Int,
    val images: ImageList,
    val imagesWithBackground: ImageList,
    val config: ImageConfigId?,
    val animations: StickerAnimation,
    val isAllowed: Boolean,
    val render: StickerRender?,
    val prirozoCharacter: String?,
    val isRecent: Boolean,
    val isFavorite: Boolean
) {

    /**
     * An empty companion that extension functions can attach to.
     */
    companion object
}
