/*
 * Pairs a sticker id with one suggestion; equality and hash cover both fields, but the item id
 * comes from the word alone.
 */
package com.vk.stickers.longtap.words

import com.vk.dto.stickers.StickerSuggestion

class WordItem(
    val stickerId: Int,
    val suggestion: StickerSuggestion
) : BaseItem() {

    /**
     * Two items with the same word for different stickers share this id.
     */
    override fun getItemId() = suggestion.word.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WordItem) return false
        if (stickerId != other.stickerId) return false
        if (suggestion != other.suggestion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = stickerId
        result = 31 * result + suggestion.hashCode()
        return result
    }

    override fun toString(): String {
        return "WordItem(stickerId=$stickerId, suggestion=$suggestion)"
    }
}
