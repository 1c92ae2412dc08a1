/*
 * Holds a hashtag story sticker action, made of a required tag text and an optional style. It
 * converts to and from a Serializer stream and JSON. The secondary constructor reads in the same
 * order that serializeTo writes, hashtag then style.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Hashtag
 */
class WebActionHashtag(
    val hashtag: String,
    val style: String?,
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.HASHTAG

    /**
     * The non-null assertion fits serializeTo, which is never handed a null hashtag; a stream that
     * yields null here throws at once.
     */
    constructor(parcel: Serializer) : this(
        hashtag = parcel.readString()!!,
        style = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(hashtag)
        writeString(style)
    }

    override fun toJson(): JSONObject = super.toJson()
        .put("hashtag", hashtag)
        .put("style", style)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionHashtag) return false
        if (hashtag != other.hashtag) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashtag.hashCode()
        // A null style adds 0, so with hashtag "a" (hash 97) and no style the result is 31 * 97 =
        // 3007.
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WebActionHashtag(hashtag=$hashtag, style=$style)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionHashtag> {
            override fun createFromSerializer(source: Serializer) = WebActionHashtag(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionHashtag>(size)
        }

        /**
         * getString throws JSONException when hashtag is absent, while a missing style becomes
         * null through the null fallback.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebActionHashtag(
            hashtag = json.getString("hashtag"),
            style = json.optString("style", null)
        )
    }
}
