/*
 * Holds the base URL of a sticker pack preview and turns a requested pixel size into a full image
 * URL by picking a file name from one of two size tables. It is written to and read back from a
 * Serializer as a single string, or built from JSON.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class StickerStockItemPreviewImage(val baseUrl: String) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeString(baseUrl)
    }

    // Picks the known size closest to the requested one among those not smaller than it
    fun buildImageUrl(size: Int, wide: Boolean): String {
        return if (wide) {
            // Example: size 150 leaves keys 156, 208, 312 and 416, and 156 is nearest, so the
            // result is "$baseUrl/wide_1.5x.png". A size above 416 leaves no key, so the largest
            // key is used.
            val fileName = wideSizes[wideSizes.keys.filter { it >= size }
                    .sortedWith(size.distanceComparator())
                    .firstOrNull() ?: wideSizes.keys.sorted().last()]
            "$baseUrl/$fileName"
        } else {
            val fileName = squareSizes[squareSizes.keys.filter { it >= size }
                    .sortedWith(size.distanceComparator())
                    .firstOrNull() ?: squareSizes.keys.sorted().last()]
            "$baseUrl/$fileName"
        }
    }

    /**
     * Orders keys by their distance from the receiver, closer keys first. buildImageUrl passes
     * only keys at least as large as size, so the distance is key minus size and the first key is
     * the smallest one that qualifies; for example, size 200 picks 208 over 312.
     */
    fun Int.distanceComparator(): Comparator<Int> {
        val sequence = this
        return Comparator { lhs: Int, rhs: Int ->
            Math.abs(sequence - lhs) - Math.abs(sequence - rhs)
        }
    }

    companion object {
        /**
         * Keys are pixel sizes. A HashMap gives no key order, which is why buildImageUrl sorts the
         * keys before picking one, including when it falls back to the largest key.
         */
        val squareSizes: Map<Int, String> by lazy {
            hashMapOf(
                    104 to "square.png",
                    156 to "square_1.5x.png",
                    208 to "square_2x.png",
                    312 to "square_3x.png",
                    416 to "square_4x.png")
        }

        val wideSizes: Map<Int, String> by lazy {
            hashMapOf(
                    104 to "wide.png",
                    156 to "wide_1.5x.png",
                    208 to "wide_2x.png",
                    312 to "wide_3x.png",
                    416 to "wide_4x.png")
        }


        @JvmField
        val CREATOR = object : Serializer.Creator<StickerStockItemPreviewImage> {
            // Reads back the single string that serializeTo writes; a null string would throw
            // here.
            override fun createFromSerializer(s: Serializer) = StickerStockItemPreviewImage(s.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StickerStockItemPreviewImage>(size)
        }

        /**
         * getString throws JSONException when base_url is missing.
         */
        fun fromJson(json: JSONObject): StickerStockItemPreviewImage {
            return StickerStockItemPreviewImage(json.getString("base_url"))
        }
    }

}
