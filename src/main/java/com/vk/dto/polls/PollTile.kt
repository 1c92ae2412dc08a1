/*
 * Describes a poll background tile with an id and color plus width, height and a list of image
 * sizes. It is built either from a JSON object or by reading back, through the Serializer
 * constructor, the fields that serializeTo wrote.
 */
package com.vk.dto.polls

import android.graphics.Color
import com.vk.core.serialize.Serializer
import com.vk.dto.common.ImageSize
import org.json.JSONObject

class PollTile(
    id: Int,
    color: Int,
    val width: Int,
    val height: Int,
    val images: List<ImageSize>
) : PollBackground(id, color) {

    /**
     * Writes id, color, width, height, then images; the Serializer constructor reads them back in
     * this same order, so both must change together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(color)
        s.writeInt(width)
        s.writeInt(height)
        s.writeList(images)
    }

    constructor(s: Serializer) : this(
        s.readInt(),
        s.readInt(),
        s.readInt(),
        s.readInt(),
        s.readArrayList<ImageSize>(ImageSize::class.java.classLoader).orEmpty()
    )

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PollTile> {

            override fun createFromSerializer(s: Serializer) = PollTile(s)

            override fun newArray(size: Int) = arrayOfNulls<PollTile>(size)

        }

        fun fromJson(json: JSONObject): PollTile {
            val id = json.getInt("id")
            // The JSON color has no leading hash, so one is prepended before parsing; for example
            // "ff0000" becomes "#ff0000".
            val color = Color.parseColor("#" + json.getString("color"))
            val width = json.getInt("width")
            val height = json.getInt("height")
            val images = json.getJSONArray("images")?.let { jImages ->
                val cImages = ArrayList<ImageSize>(jImages.length())
                for (i in 0 until jImages.length()) {
                    // Entries that are not JSON objects give null from optJSONObject and are
                    // skipped, so the list can be shorter than the array.
                    jImages.optJSONObject(i)?.let { jImage -> cImages.add(ImageSize(jImage)) }
                }
                cImages
            }
            return PollTile(id, color, width, height, images ?: emptyList())
        }
    }
}
