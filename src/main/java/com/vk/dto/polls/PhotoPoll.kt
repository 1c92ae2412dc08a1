package com.vk.dto.polls

import android.graphics.Color
import com.vk.core.serialize.Serializer
import com.vk.dto.common.ImageSize
import org.json.JSONObject

/**
 * A poll background made of a photo, with the colour shown under it.
 */
class PhotoPoll(
    id: Int,
    color: Int,
    val images: List<ImageSize>
) : PollBackground(id, color) {

    /** Field order must match the stream constructor: id, color, then images. */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(color)
        s.writeList(images)
    }

    constructor(s: Serializer) : this(
        s.readInt(),
        s.readInt(),
        s.readArrayList<ImageSize>(ImageSize::class.java.classLoader).orEmpty()
    )

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PhotoPoll> {
            override fun createFromSerializer(s: Serializer) = PhotoPoll(s)
            override fun newArray(size: Int) = arrayOfNulls<PhotoPoll>(size)
        }

        /**
         * The JSON color is hex without "#", as in PollTile.fromJson; a missing id, color or
         * images throws JSONException. Non-object image entries are dropped.
         */
        fun parse(json: JSONObject): PhotoPoll {
            val jImages = json.getJSONArray("images")
            val images = ArrayList<ImageSize>(jImages.length())
            for (i in 0 until jImages.length()) {
                jImages.optJSONObject(i)?.let { images.add(ImageSize(it)) }
            }
            return PhotoPoll(json.getInt("id"), Color.parseColor("#" + json.getString("color")), images)
        }
    }
}
