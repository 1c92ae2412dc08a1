/*
 * Loads the word suggestions for one sticker and parses each object in response.suggestions with
 * StickerSuggestion.parse.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.StickerSuggestion
import org.json.JSONArray
import org.json.JSONObject

class GetStickerSuggestions(stickerId: Int) : RxApiRequest<List<StickerSuggestion>>("store.getStickerSuggestions") {

    init {
        addIntParam("sticker_id", stickerId)
    }

    override fun parse(json: JSONObject): List<StickerSuggestion>? {
        val response = json.optJSONObject("response")
        // The safe call lets a missing response object flow through as a null array instead of
        // throwing.
        val suggestionArray: JSONArray? = response?.optJSONArray("suggestions")
        // The result is null when there are no suggestions to read, and an empty list when the
        // array exists but is empty.
        var result: ArrayList<StickerSuggestion>? = null
        if (suggestionArray != null) {
            result = ArrayList(suggestionArray.length())
            for (i in 0 until suggestionArray.length()) {
                val item = suggestionArray.optJSONObject(i)
                // Entries that are not objects are skipped, not parsed.
                if (item != null) {
                    result.add(StickerSuggestion.parse(item))
                }
            }
        }
        return result
    }
}
