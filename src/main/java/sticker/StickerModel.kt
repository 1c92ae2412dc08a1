package sticker

import com.vk.dto.common.im.ImageList
import com.vk.dto.stickers.ugc.UgcStatus

/**
 * A sticker as the keyboard and messages show it: its ids, its images and its state.
 */
interface StickerModel {
    val images: ImageList

    val isBroken: Boolean

    fun getStickerId(): Int

    fun getStickerPackId(): Long

    fun getUgcStatus(): UgcStatus
}
