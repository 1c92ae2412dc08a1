/*
 * Requests the sticker keyword dictionary, always with aliases=1, all_products=1 and
 * need_stickers=0, and optionally for one chunk.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.KeywordsDictionaryChunk
import org.json.JSONObject

class GetStickersKeywords(chunk: Int = -1, chunksHash: String = "") : RxApiRequest<KeywordsDictionaryChunk>("store.getStickersKeywords") {
    init {
        addIntParam("aliases", 1)
        addIntParam("all_products", 1)
        addIntParam("need_stickers", 0)
        // The default of -1 means no chunk parameter is sent, while 0 and above are passed
        // through.
        if (chunk >= 0) {
            addIntParam("chunk", chunk)
        }
        // An empty hash, which is the default, leaves chunks_hash out of the request.
        if (chunksHash.isNotEmpty()) {
            addOptionalParam("chunks_hash", chunksHash)
        }
    }

    override fun parse(json: JSONObject): KeywordsDictionaryChunk {
        // getJSONObject throws a JSONException when response is missing, so a bad reply fails
        // instead of returning null.
        val response = json.getJSONObject("response")

        return KeywordsDictionaryChunk.parse(response)
    }
}
