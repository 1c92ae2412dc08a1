/*
 * Sticker-pack requests to store.getStockItems: one parses only the first item of the reply, and
 * the other parses every item in reply order.
 */
package dl

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.StickerStockItem
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import com.vk.api.request.rx.toObservable as observe

/** One sticker pack by its id. */
class StickerStockRequest(id: Int) : RxApiRequest<StickerStockItem>("store.getStockItems") {
    init {
        addParam("type", "stickers")
        addParam("product_ids", id.toString())
    }

    /**
     * An empty items array makes getJSONObject(0) throw a JSONException.
     */
    override fun parse(json: JSONObject): StickerStockItem =
        StickerStockItem.parse(json.getJSONObject("response").getJSONArray("items").getJSONObject(0))

    /**
     * The import alias is needed here, because an unqualified toObservable() inside this class
     * would call this member itself.
     */
    fun toObservable(): Observable<StickerStockItem> = observe()
}

/** Sticker packs by their ids. */
class StickerStocksByIds(ids: List<Int>) : RxApiRequest<List<StickerStockItem>>("store.getStockItems") {
    init {
        addParam("type", "stickers")
        // For example, ids [3, 7] are sent as product_ids "3,7".
        addParam("product_ids", ids.joinToString(","))
    }

    override fun parse(json: JSONObject): List<StickerStockItem> {
        val items = json.getJSONObject("response").getJSONArray("items")
        return List(items.length()) { StickerStockItem.parse(items.getJSONObject(it)) }
    }

    fun execute(): Observable<List<StickerStockItem>> = observe()
}
