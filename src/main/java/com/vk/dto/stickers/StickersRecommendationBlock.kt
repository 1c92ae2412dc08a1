package com.vk.dto.stickers

import org.json.JSONObject

/**
 * One block of recommended stickers: its title, the stickers (each with its pack) and the cursor of the next page.
 */
class StickersRecommendationBlock(
    val title: String?,
    val nextFrom: String?,
    val items: List<StickerStockItemWithStickerId>?,
) {
    companion object {
        /**
         * Reads "title", "next_from" and "items" ({"pack_id", "sticker_id"} each). A sticker is kept only when
         * its pack is among packs.
         */
        fun parse(json: JSONObject, packs: List<StickerStockItem>?): StickersRecommendationBlock {
            val byId = packs.orEmpty().associateBy { it.id }
            val array = json.optJSONArray("items")
            val items = array?.let {
                (0 until it.length()).mapNotNull { i ->
                    val item = it.optJSONObject(i) ?: return@mapNotNull null
                    val pack = byId[item.optInt("pack_id")] ?: return@mapNotNull null
                    StickerStockItemWithStickerId(pack, item.optInt("sticker_id"))
                }
            }
            return StickersRecommendationBlock(
                json.optString("title").takeIf { it.isNotEmpty() },
                json.optString("next_from").takeIf { it.isNotEmpty() },
                items
            )
        }
    }
}
