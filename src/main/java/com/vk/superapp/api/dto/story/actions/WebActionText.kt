/*
 * Models a text story sticker action: the text plus an optional style, background style, alignment
 * and selection color. It round-trips through a Serializer stream with the five fields in one
 * fixed order. It also converts through JSON, where parse checks style and background style
 * against the companion's allowed lists. Alignment and selection color pass through without
 * checks.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Action: Text
 */
class WebActionText(
    val text: String,
    val style: String?,
    val backgroundStyle: String?,
    val alignment: String?,
    val selectionColor: String?
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.TEXT

    /**
     * Field order here must match serializeTo exactly. All five fields are strings, so swapping
     * two writes would silently swap their values instead of failing.
     */
    constructor(parcel: Serializer) : this(
        text = parcel.readString()!!,
        style = parcel.readString(),
        backgroundStyle = parcel.readString(),
        alignment = parcel.readString(),
        selectionColor = parcel.readString()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeString(text)
        writeString(style)
        writeString(backgroundStyle)
        writeString(alignment)
        writeString(selectionColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebActionText) return false
        if (text != other.text) return false
        if (style != other.style) return false
        if (backgroundStyle != other.backgroundStyle) return false
        if (alignment != other.alignment) return false
        if (selectionColor != other.selectionColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (backgroundStyle?.hashCode() ?: 0)
        result = 31 * result + (alignment?.hashCode() ?: 0)
        result = 31 * result + (selectionColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WebActionText(text=$text, style=$style, backgroundStyle=$backgroundStyle, alignment=$alignment, selectionColor=$selectionColor)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionText> {
            override fun createFromSerializer(source: Serializer) = WebActionText(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionText>(size)
        }

        /**
         * Both lists are getters, so each access builds a new array, and the membership checks in
         * parse scan it from the start.
         */
        val backgroundStyles get() = arrayOf("alpha", "none", "solid", "sticker", "neon")

        /**
         * Entries are matched exactly, including case, so "Classic" is rejected while "classic"
         * and "CommonsMedium" pass.
         */
        val styles get() = arrayOf(
            "classic",
            "cursive",
            "marker",
            "italics",
            "typewriter",
            "poster",
            "retro",
            "CommonsMedium",
            "BarrelsLightItalic",
            "BarrelsRegular",
            "LoveliesScript",
            "SlabsRegular",
            "TravelsNextBold",
            "CommonsBoldItalic",
        )

        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionText {
            // The style checks run before text is read, so JSON with a bad style fails on the
            // style even when text is also missing.
            val style = json.optString("style", null)
            val backgroundStyle: String? = json.optString("background_style", null)
            if (style != null && style !in styles) {
                throw JSONException("Not supported style $style for text")
            }

            // For example, "neon" is accepted and "glow" throws JSONException with the rejected
            // value in its message.
            if (backgroundStyle != null && backgroundStyle !in backgroundStyles) {
                throw JSONException("Not supported background style $backgroundStyle for text")
            }

            // text is the only required key; getString throws JSONException if it is absent, and
            // the other keys default to null.
            return WebActionText(
                text = json.getString("text"),
                style = style,
                backgroundStyle = backgroundStyle,
                alignment = json.optString("alignment", null),
                selectionColor = json.optString("selection_color", null)
            )
        }
    }
}
