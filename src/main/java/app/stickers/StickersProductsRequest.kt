/*
 * Requests the store's sticker products with fixed type, merchant and filter parameters. It turns
 * the response's items array into StickersProduct objects and returns an empty list when parsing
 * fails.
 */
package app.stickers

import com.vk.api.base.ApiRequest
import com.vk.dto.stickers.StickersProduct
import com.vk.metrics.eventtracking.EventTracking
import org.json.JSONObject

class StickersProductsRequest : ApiRequest<List<StickersProduct>?>("store.getProducts") {

    override fun parse(json: JSONObject): List<StickersProduct>? {
        return try {
            json.getJSONObject("response").getJSONArray("items")?.let { jsonArray ->
                ArrayList<StickersProduct>(jsonArray.length()).also { list ->
                    for (i in 0 until jsonArray.length()) {
                        // Entries that are not JSON objects give null here and are skipped.
                        jsonArray.optJSONObject(i)?.let { object2 ->
                            list.add(StickersProduct.Companion.parse(object2))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A missing response or items key throws and lands here.
            EventTracking.logException(e)
            emptyList()
        }
    }

    init {
        addParam("type", "stickers")
        addParam("merchant", "google")
        addParam("filters", "purchased,active,promoted")
    }
}
