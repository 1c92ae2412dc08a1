package stickers.entity

import com.vk.dto.stickers.StickerItem

/** A stored sticker pack row. */
data class StickerPackEntity(
    val id: Int,
    val title: String?,
    val isActive: Boolean,
    val isPurchased: Boolean,
    val stickers: List<StickerItem>,
    val parentPackId: Int?,
    val childPackIds: List<Int>,
)
