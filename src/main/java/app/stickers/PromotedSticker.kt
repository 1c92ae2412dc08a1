package app.stickers

import com.vk.dto.stickers.StickerItem

class PromotedSticker {

    var promotionId = 0
    var sticker: StickerItem? = null
    var lastUsedTime = 0L

    /**
     * Compares all three mutable fields, so equality changes when any of them is reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotedSticker) return false
        if (promotionId != other.promotionId) return false
        if (sticker != other.sticker) return false
        return lastUsedTime == other.lastUsedTime
    }

    /**
     * Set sticker before hashing, as when used as a map key. A null sticker hashes as zero.
     */
    override fun hashCode(): Int =
        (promotionId.hashCode() * 31 + sticker.hashCode()) * 31 + lastUsedTime.hashCode()

    override fun toString(): String =
        "PromotedStickerEntity(id=$promotionId, sticker=$sticker, lastUsedTime=$lastUsedTime)"
}
