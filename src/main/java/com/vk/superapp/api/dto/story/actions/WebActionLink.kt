/*
 * Carries a link story sticker action: a required link string and an optional tooltip text key.
 * Both fields are written to a Serializer stream in the same order the secondary constructor reads
 * them. They are converted to and from JSON under link and tooltip_text_key.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Link
 */
class WebActionLink(
    val link: String,
    val tooltipTextKey: String?
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.LINK

    constructor(parcel: Serializer) : this(
        link = parcel.readString()!!,
        tooltipTextKey = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(link)
        writeString(tooltipTextKey)
    }

    /**
     * A null tooltipTextKey is dropped from the output, because org.json removes keys that are put
     * with null.
     */
    override fun toJson(): JSONObject = super.toJson()
        .put("link", link)
        .put("tooltip_text_key", tooltipTextKey)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionLink) return false
        if (link != other.link) return false
        if (tooltipTextKey != other.tooltipTextKey) return false
        return true
    }

    override fun hashCode(): Int {
        var result = link.hashCode()
        // A null tooltipTextKey contributes 0, in line with equals, which treats two null keys as
        // equal.
        result = 31 * result + (tooltipTextKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WebActionLink(link=$link, tooltipTextKey=$tooltipTextKey)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionLink> {
            override fun createFromSerializer(source: Serializer) = WebActionLink(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionLink>(size)
        }

        /**
         * Only link is required; getString throws JSONException if it is missing, while an absent
         * tooltip_text_key becomes null.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject) = WebActionLink(
            link = json.getString("link"),
            tooltipTextKey = json.optString("tooltip_text_key", null)
        )
    }
}
