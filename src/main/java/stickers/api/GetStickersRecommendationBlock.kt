/*
 * Fetches one recommendation block by id and builds a StickersRecommendationBlock from
 * response.block plus the pack list parsed from response.packs.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersRecommendationBlock
import org.json.JSONObject

class GetStickersRecommendationBlock(
        blockId: String,
        count: Int? = null
) : RxApiRequest<StickersRecommendationBlock>("store.getStickersRecommendationBlock") {
    init {
        addOptionalParam("block_id", blockId)
        // count is sent only when the caller supplies it.
        if (count != null) {
            addIntParam("count", count)
        }
    }

    override fun parse(json: JSONObject): StickersRecommendationBlock {
        val response = json.getJSONObject("response")

        // getJSONArray requires packs to be present and to be an array, and it throws otherwise.
        val packsArray = response.getJSONArray("packs")
        val packs = if (packsArray != null) {
            val result = ArrayList<StickerStockItem>(packsArray.length())
            for (i in 0 until packsArray.length()) {
                val item = packsArray.optJSONObject(i)
                // Non-object entries in packs are skipped.
                if (item != null) {
                    result.add(StickerStockItem.parse(item))
                }
            }
            result
        } else {
            null
        }

        // getJSONObject requires a block object, and the parsed packs are handed to the block
        // parser next to it.
        return StickersRecommendationBlock.parse(
                response.getJSONObject("block"),
                packs
        )
    }
}
