/*
 * Fetches the favorite stickers and turns the response's items array into StickerItem objects
 * through StickerItem.parse.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.StickerItem
import org.json.JSONObject

class GetFavoriteStickers : RxApiRequest<List<StickerItem>>("store.getFavoriteStickers") {

    override fun parse(json: JSONObject): List<StickerItem>? {
        val response = json.optJSONObject("response")
        val itemsArray = response.optJSONArray("items")
        // The result stays null when items is absent, so callers get null rather than an empty
        // list.
        var result: ArrayList<StickerItem>? = null
        if (itemsArray != null) {
            result = ArrayList(itemsArray.length())
            for (i in 0 until itemsArray.length()) {
                val item = itemsArray.optJSONObject(i)
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (item != null) {
                    result.add(StickerItem.parse(item))
                }
            }
        }
        return result
    }
}
