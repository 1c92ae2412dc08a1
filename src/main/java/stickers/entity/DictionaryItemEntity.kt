/*
 * Holds one dictionary entry: its id, word list and matching stickers.
 */
package stickers.entity

import com.vk.dto.stickers.StickersDictionaryItemLight

data class DictionaryItemEntity(
    val id: Long,
    val words: List<String>,
    val stickers: List<StickersDictionaryItemLight.DictionaryStickerModel>
)
