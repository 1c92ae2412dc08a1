package com.vk.dto.stickers

/**
 * A keyword entry of the sticker suggestions: its words and the stickers they suggest, by pack
 * and sticker id. Kept on disk as JSON.
 */
data class StickersDictionaryItemLight(
    val words: List<String>,
    val stickers: List<DictionaryStickerModel>,
) {
    data class DictionaryStickerModel(
        val packId: Int,
        val stickerId: Int,
    )
}
