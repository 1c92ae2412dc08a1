package com.vk.dto.stickers

import org.json.JSONArray
import org.json.JSONObject

/**
 * One chunk of the sticker keywords dictionary (store.getStickersKeywords): its entries, the
 * number of chunks the dictionary has and the hash all of them share.
 */
class KeywordsDictionaryChunk(
    val items: List<StickersDictionaryItemLight>,
    val chunksCount: Int,
    val hash: String,
) {
    companion object {
        /**
         * Entries with no sticker list are skipped; a response without chunks_count is one chunk.
         */
        fun parse(json: JSONObject): KeywordsDictionaryChunk {
            val dictionary = json.optJSONArray("dictionary") ?: JSONArray()
            val items = ArrayList<StickersDictionaryItemLight>(dictionary.length())
            for (i in 0 until dictionary.length()) {
                val entry = dictionary.optJSONObject(i) ?: continue
                val stickers = entry.optJSONArray("stickers") ?: continue
                val words = entry.optJSONArray("words")
                items.add(
                    StickersDictionaryItemLight(
                        words = (0 until (words?.length() ?: 0)).map { words!!.optString(it) },
                        stickers = (0 until stickers.length()).mapNotNull { stickers.optJSONObject(it) }.map {
                            StickersDictionaryItemLight.DictionaryStickerModel(
                                packId = it.optInt("product_id"),
                                stickerId = it.optInt("sticker_id")
                            )
                        }
                    )
                )
            }
            return KeywordsDictionaryChunk(items, json.optInt("chunks_count", 1), json.optString("chunks_hash"))
        }
    }
}
