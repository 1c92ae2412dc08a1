/*
 * Immutable value pairing a list of words with a list of light dictionary sticker models, both
 * empty by default.
 */
package app.stickers

import com.vk.dto.stickers.StickersDictionaryItemLight

data class DictionaryItem(val words: List<String> = emptyList(),
                          val stickers: List<StickersDictionaryItemLight.DictionaryStickerModel> = emptyList()) {

    override fun toString(): String = "DictionaryItemEntity(words=$words, stickers=$stickers)"

    companion object
}
