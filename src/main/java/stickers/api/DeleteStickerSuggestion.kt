/*
 * Boolean store.deleteStickerSuggestion request that sends a sticker id together with a list of
 * words.
 */
package stickers.api

import com.vk.api.request.rx.BooleanRequest

class DeleteStickerSuggestion(stickerId: Int, words: List<String>) : BooleanRequest("store.deleteStickerSuggestion") {
    init {
        addIntParam("sticker_id", stickerId)
        addListParam("words", words)
    }
}
