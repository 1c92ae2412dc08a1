/*
 * Holds a popup photo made of a type string and an image, and converts it from JSON and through
 * the Serializer stream. serializeTo writes type and then image, and CREATOR reads them in the
 * same order, failing through !! if either value comes back null. equals and hashCode use both
 * fields.
 */
package com.vk.dto.status

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image
import org.json.JSONObject

class StatusImagePopupPhoto(val type: String, val image: Image) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeParcelable(image)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusImagePopupPhoto) return false
        if (type != other.type) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatusImagePopupPhoto(type=$type, image=$image)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StatusImagePopupPhoto> {
            override fun createFromSerializer(s: Serializer): StatusImagePopupPhoto {
                return StatusImagePopupPhoto(
                    s.readString()!!,
                    s.readParcelable(Image::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<StatusImagePopupPhoto?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject): StatusImagePopupPhoto {
            // An absent type key still yields a non-null string from optString, so the non-null
            // constructor parameter is satisfied.
            val type = json.optString("type")
            // Without an images array, the photo gets Image.EMPTY.
            val image = json.optJSONArray("images")?.let { Image(it) } ?: Image.EMPTY

            return StatusImagePopupPhoto(type, image)
        }
    }
}
