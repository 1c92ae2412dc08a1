/*
 * Groups words with the user's own stickers and promoted stickers for those words, and looks
 * stickers up by id, searching user stickers before promoted ones. The keyword is mutable, is not
 * serialized, and is carried over only by withUserStickers.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

class StickersDictionaryItem(
        val words: List<String>,
        val userStickers: List<StickerItem>,
        val promotedStickers: List<StickerItem>)
    : Serializer.StreamParcelableAdapter() {

    var keyword: String? = null

    /**
     * Reads the fields in the order serializeTo writes them; a null list or a null word throws
     * through the !! checks.
     */
    private constructor(serializer: Serializer) : this(
            serializer.readStringList()!!.map { it!! },
            serializer.readStreamParcelableList(StickerItem.CREATOR)!!.map { it },
            serializer.readStreamParcelableList(StickerItem.CREATOR)!!.map { it })

    override fun serializeTo(s: Serializer) {
        s.writeStringList(words)
        s.writeStreamParcelableList(userStickers)
        s.writeStreamParcelableList(promotedStickers)
    }

    /**
     * Returns a new instance that shares the words and promoted stickers, and copies keyword
     * explicitly because the constructor does not take it.
     */
    fun withUserStickers(newUserStickers: List<StickerItem>): StickersDictionaryItem {
        return StickersDictionaryItem(words, newUserStickers, promotedStickers).also {
            it.keyword = keyword
        }
    }

    /**
     * When both lists hold the same id, the user sticker is returned; the result is null when
     * neither list has it.
     */
    fun findStickerById(stickerId: Int): StickerItem?
            = userStickers.firstOrNull { it.id == stickerId }
            ?: promotedStickers.firstOrNull { it.id == stickerId }

    fun containsSticker(stickerId: Int)
            = userStickers.any { it.id == stickerId }
            || promotedStickers.any { it.id == stickerId }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StickersDictionaryItem> {
            override fun createFromSerializer(serializer: Serializer): StickersDictionaryItem {
                return StickersDictionaryItem(serializer)
            }

            override fun newArray(size: Int) = arrayOfNulls<StickersDictionaryItem>(size)
        }
    }
}
