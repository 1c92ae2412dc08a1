/*
 * Boolean request to store.addStickerSuggestion that links a word to a sticker id.
 */
package stickers.api

import com.vk.api.request.rx.BooleanRequest

class AddStickerSuggestion(stickerId: Int, word: String?) :
        BooleanRequest("store.addStickerSuggestion") {
    init {

        addIntParam("sticker_id", stickerId)
        // The word may be null, so it goes through addOptionalParam rather than a required
        // parameter.
        addOptionalParam("word", word)
    }
}
