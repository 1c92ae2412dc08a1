package com.vk.dto.articles

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * Meta information for AMP versions.
 *
 * @property url AMP version url.
 * @property viewCount Visits count on AMP version.
 * @property isFavorite Whether this article added to favorites.
 */
data class AMP(
    val url: String,
    val viewCount: Int,
    val isFavorite: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * Field order here must match createFromSerializer; reordering it would make the read
     * misassign url, viewCount and isFavorite.
     */
    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(url)
            writeInt(viewCount)
            writeBoolean(isFavorite)
        }
    }

    companion object {

        /**
         * Missing keys fall back to org.json defaults instead of throwing. The JSON key "views"
         * feeds viewCount.
         */
        fun fromJson(jo: JSONObject): AMP {
            return AMP(
                jo.optString("url"),
                jo.optInt("views"),
                jo.optBoolean("is_favorite")
            )
        }

        @JvmField
        val CREATOR: Serializer.Creator<AMP> = object : Serializer.Creator<AMP> {
            override fun newArray(size: Int): Array<AMP?> {
                return arrayOfNulls(size)
            }

            // url is always written non-null, so the read asserts it.
            override fun createFromSerializer(s: Serializer): AMP {
                return AMP(s.readString()!!, s.readInt(), s.readBoolean())
            }
        }
    }

}
