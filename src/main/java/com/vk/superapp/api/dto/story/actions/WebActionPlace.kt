/*
 * Describes a geo place sticker action: a place id, a title, an optional category id and an
 * optional style. It is rebuilt from a Serializer stream in write order and parsed from JSON.
 * During parsing, styles outside a fixed set are rejected before any object is created.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Place
 */
class WebActionPlace(
    val placeId: Int,
    val title: String,
    val categoryId: Int?,
    val style: String?
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.GEO

    constructor(parcel: Serializer) : this(
        placeId = parcel.readInt(),
        title = parcel.readString()!!,
        categoryId = parcel.readNullableInt(),
        style = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeInt(placeId)
        writeString(title)
        // writeNullableInt pairs with readNullableInt in the secondary constructor, so the
        // nullable categoryId goes through the matching methods on both sides.
        writeNullableInt(categoryId)
        writeString(style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionPlace) return false
        if (placeId != other.placeId) return false
        if (title != other.title) return false
        if (categoryId != other.categoryId) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = placeId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebActionPlace(placeId=$placeId, title=$title, categoryId=$categoryId, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionPlace> {
            override fun createFromSerializer(source: Serializer) = WebActionPlace(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionPlace>(size)
        }

        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionPlace {
            // place_id and title are required; getInt and getString throw JSONException when
            // either is missing.
            val placeId = json.getInt("place_id")
            val title = json.getString("title")
            // -1 marks absence here, so a missing category_id and an explicit -1 both become null,
            // while 12 stays 12.
            val categoryId: Int? = json.optInt("category_id", -1).takeIf { it != -1 }
            val style: String? = json.optString("style", null)
            // Matching is exact and case-sensitive: "blue" passes, "Blue" throws JSONException,
            // and a missing style skips the check entirely.
            val styles = setOf("blue", "green", "white", "transparent")
            if (style != null && style !in styles) {
                throw JSONException("Can't supported place style $style")
            }

            return WebActionPlace(placeId, title, categoryId, style)
        }
    }
}
