/*
 * Represents a mention story sticker action: a required mention string with an optional style. It
 * round-trips through a Serializer stream and is built from JSON through parse. serializeTo and
 * the secondary constructor share one field order, mention then style, and both must keep it.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Mention
 */
class WebActionMention(
    val mention: String,
    val style: String?
) : StickerAction() {
    override val stickerType = WebStickerType.MENTION

    /**
     * The non-null assertion makes a null mention read from the stream fail at once instead of
     * producing an invalid object.
     */
    constructor(parcel: Serializer) : this(
        mention = parcel.readString()!!,
        style = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(mention)
        writeString(style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionMention) return false
        if (mention != other.mention) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mention.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionMention(mention=$mention, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionMention> {
            override fun createFromSerializer(source: Serializer) = WebActionMention(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionMention>(size)
        }

        /**
         * mention must be present or getString throws JSONException. style is taken as null when
         * missing, and here it is not checked against any list of allowed values.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionMention = WebActionMention(
            mention = json.getString("mention"),
            style = json.optString("style", null)
        )
    }
}
