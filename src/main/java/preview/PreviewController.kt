package preview

import com.vk.dto.common.id.UserId
import com.vk.dto.stickers.StickerItem

/** Shows a reaction or a sticker of a user over the live video at once, before it is sent. */
interface PreviewController {
    fun showReaction(userId: UserId, time: Long, own: Boolean)
    fun showSticker(userId: UserId, sticker: StickerItem, time: Long, own: Boolean)
}
