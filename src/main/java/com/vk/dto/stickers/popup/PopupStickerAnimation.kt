/*
 * Describes a popup sticker animation as an autoplay flag and an ordered list of layers, built
 * either from JSON or from a Serializer stream. fromJson requires "autoplay" and treats a missing
 * "layers" array as empty. serializeTo writes the flag and then the list, and CREATOR reads them
 * back in that order, also falling back to an empty list. equals compares the exact class and both
 * fields, so layer order counts.
 */
package com.vk.dto.stickers.popup

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

class PopupStickerAnimation(val isAutoplay: Boolean, val layers: List<PopupStickerAnimationLayer>) :
    Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using is means an instance of a subclass never equals
        // this one.
        if (other?.javaClass != javaClass) return false

        other as PopupStickerAnimation

        if (isAutoplay != other.isAutoplay) return false
        if (layers != other.layers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isAutoplay.hashCode()
        result = 31 * result + layers.hashCode()
        return result
    }

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isAutoplay)
        s.writeList(layers)
    }

    override fun toString(): String {
        return "PopupStickerAnimation(autoplay=$isAutoplay, layers=$layers)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<PopupStickerAnimation> =
            object : Serializer.Creator<PopupStickerAnimation> {
                override fun createFromSerializer(s: Serializer): PopupStickerAnimation {
                    return PopupStickerAnimation(
                        s.readBoolean(),
                        s.readArrayList(PopupStickerAnimationLayer::class.java) ?: arrayListOf()
                    )
                }

                override fun newArray(i: Int): Array<PopupStickerAnimation?> {
                    return arrayOfNulls<PopupStickerAnimation>(i)
                }
            }

        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): PopupStickerAnimation {
            val autoplay: Boolean = jsonObject.getBoolean("autoplay")
            // optJSONArray gives null when "layers" is absent or not an array, and the elvis below
            // turns that into an empty list. getJSONObject throws JSONException if an element is
            // not an object.
            val layers = jsonObject.optJSONArray("layers")?.let { array ->
                val objects = ArrayList<JSONObject>(array.length())
                for (i in 0 until array.length()) {
                    objects.add(array.getJSONObject(i))
                }
                objects.map {
                    PopupStickerAnimationLayer.fromJson(it)
                }
            } ?: arrayListOf()

            return PopupStickerAnimation(autoplay, layers)
        }
    }
}
