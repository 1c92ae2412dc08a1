package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class StickersPacksChunk(
    val packs: List<StickerStockItem>,
    val nextFrom: String
) : Serializer.StreamParcelableAdapter() {

    companion object JsonFactory {

        @JvmField
        val CREATOR = object : Serializer.Creator<StickersPacksChunk> {
            override fun createFromSerializer(s: Serializer): StickersPacksChunk {
                return StickersPacksChunk(s)
            }

            override fun newArray(size: Int) = arrayOfNulls<StickersPacksChunk>(size)

        }

        /**
         * A missing or non-array packs field yields an empty list, never null.
         */
        fun parse(json: JSONObject): StickersPacksChunk {
            val jsonArray = json.optJSONArray("packs")
            // Entries that are not JSON objects are skipped.
            val packs = jsonArray?.let {
                // Capacity matches the array length; skipped entries leave some of it unused.
                ArrayList<StickerStockItem>(it.length()).apply {
                    for (i in 0 until it.length()) it.optJSONObject(i)
                        ?.let { j -> add(StickerStockItem.parse(j)) }
                }
            } ?: emptyList()
            return StickersPacksChunk(
                packs = packs,
                nextFrom = json.optString("next_from")
            )
        }

    }

    /**
     * Reads in the order serializeTo writes: the packs list, then nextFrom. Both sides must change
     * together.
     */
    constructor(s: Serializer) : this(
        packs = s.readStreamParcelableList(StickerStockItem.CREATOR).toList(),
        nextFrom = s.readString()
    )

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelableList(packs)
        s.writeString(nextFrom)
    }

}
