package com.vk.dto.stickers

import com.vk.core.serialize.Serializer

/**
 * A keyword entry of the sticker suggestions: its words and the stickers they suggest, by pack
 * and sticker id. Kept on disk as JSON.
 */
data class StickersDictionaryItemLight(
    val words: List<String>,
    val stickers: List<DictionaryStickerModel>,
) : Serializer.StreamParcelableAdapter() {
    data class DictionaryStickerModel(
        val packId: Int,
        val stickerId: Int,
    )

    override fun serializeTo(s: Serializer) {
        s.writeStringList(words)
        s.writeInt(stickers.size)
        stickers.forEach {
            s.writeInt(it.packId)
            s.writeInt(it.stickerId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StickersDictionaryItemLight> {
            override fun createFromSerializer(s: Serializer): StickersDictionaryItemLight = StickersDictionaryItemLight(
                s.readNonNullStringList(),
                List(s.readInt()) { DictionaryStickerModel(s.readInt(), s.readInt()) },
            )

            override fun newArray(size: Int): Array<StickersDictionaryItemLight?> = arrayOfNulls(size)
        }
    }
}
