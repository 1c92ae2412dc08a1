/*
 * Fetches the recommendation blocks for one sticker. The shared pack list in response.packs is
 * parsed first, and then every object in response.blocks is turned into a
 * StickersRecommendationBlock that gets that same pack list.
 */
package stickers.api

import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersRecommendationBlock
import org.json.JSONObject

class GetStickersRecommendationBlocks(stickerId: Int) : RxApiRequest<List<StickersRecommendationBlock>>("store.getStickersRecommendationBlocks") {
    init {
        addIntParam("sticker_id", stickerId)
    }

    override fun parse(json: JSONObject): List<StickersRecommendationBlock>? {
        val response = json.getJSONObject("response")

        // Unlike the single-block request, packs is optional here, and a missing array gives null
        // packs.
        val packsArray = response.optJSONArray("packs")
        val packs = if (packsArray != null) {
            val result = ArrayList<StickerStockItem>(packsArray.length())
            for (i in 0 until packsArray.length()) {
                val item = packsArray.optJSONObject(i)
                if (item != null) {
                    result.add(StickerStockItem.parse(item))
                }
            }
            result
        } else {
            null
        }

        val blocksArray = response.optJSONArray("blocks")
        // This stays null when blocks is absent, and that null is returned as it is.
        var result: ArrayList<StickersRecommendationBlock>? = null
        if (blocksArray != null) {
            result = ArrayList(blocksArray.length())
            for (i in 0 until blocksArray.length()) {
                val item = blocksArray.optJSONObject(i)
                if (item != null) {
                    // Every block receives the same packs list instance.
                    result.add(StickersRecommendationBlock.parse(
                            item,
                            packs
                    ))
                }
            }
        }
        return result
    }
}
