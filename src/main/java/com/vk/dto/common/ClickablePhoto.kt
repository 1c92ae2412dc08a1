/*
 * Pairs an optional photo with an optional link. JSON items are read through parser, which
 * ClassifiedProduct passes to JsonParser.parseList for its photo list. Instances move through the
 * stream serializer with serializeTo and CREATOR, which must keep the same field order.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import com.vk.dto.photo.Photo
import org.json.JSONObject

class ClickablePhoto(
    val photo: Photo?,
    val url: String?
) : Serializer.StreamParcelableAdapter() {

    companion object {

        /**
         * optString returns an empty string for a missing url, so objects built from JSON never
         * hold a null url, while ones read from the stream can.
         */
        val parser = object : JsonParser<ClickablePhoto> {
            override fun parse(from: JSONObject): ClickablePhoto {
                return ClickablePhoto(
                    from.optJSONObject("photo")?.let { Photo.parse(it) },
                    from.optString("url")
                )
            }
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ClickablePhoto> {
            // Reads photo and then url, the same order serializeTo writes them, so changing one
            // side alone misreads the stream.
            override fun createFromSerializer(s: Serializer) = with(s) {
                ClickablePhoto(
                    readStreamParcelable(Photo::class.java.classLoader),
                    readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ClickablePhoto>(size)
        }
    }

    override fun serializeTo(s: Serializer) = with(s) {
        s.writeStreamParcelable(photo)
        s.writeString(url)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickablePhoto) return false

        if (photo != other.photo) return false
        if (url != other.url) return false

        return true
    }

    /**
     * Null fields hash as 0, which matches equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = photo?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClickablePhoto(photo=$photo, url=$url)"
    }
}
