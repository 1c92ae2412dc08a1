/*
 * A poll background that adds a sticker style to the parent's id and color, and round-trips
 * through both a Serializer stream and JSON. The stream constructor reads id, color, style in the
 * order serializeTo writes them.
 */
package com.vk.dto.polls

import android.graphics.Color
import com.vk.core.serialize.Serializer
import com.vk.log.L
import com.vk.stickers.api.styles.StickerCommonStyle
import org.json.JSONException
import org.json.JSONObject

class PollContentColor(
    id: Int,
    color: Int,
    val style: StickerCommonStyle,
) : PollBackground(
    id = id,
    color = color,
) {

    /**
     * If no style was stored, DARK is used.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        color = s.readInt(),
        style = s.readSerializable() ?: StickerCommonStyle.DARK
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeInt(color)
        s.writeSerializable(style)
    }

    override fun toJson(): JSONObject {
        return super.toJson().also {
            // If the style can't be added, the error is logged and the parent's JSON is returned
            // without a style key.
            try {
                it.put("style", style.toJsonValue())
            } catch (ex: JSONException) {
                L.logException(ex)
            }
        }
    }

    companion object {

        /**
         * getString throws when "style" is absent, so a style key must be present even though
         * parsing has a fallback.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject) = PollContentColor(
            style = StickerCommonStyle.parse(json.getString("style"), StickerCommonStyle.DARK),
            color = parseColor(json),
            id = json.getInt("id")
        )

        /**
         * Prefixes "#" to the stored hex, for example "ff0000" becomes "#ff0000"; with no color
         * key it uses "566060". Color.parseColor throws IllegalArgumentException on text it can't
         * parse.
         */
        fun parseColor(json: JSONObject): Int = Color.parseColor("#${json.optString("color", "566060")}")

        @JvmField
        val CREATOR = object : Serializer.Creator<PollContentColor> {
            override fun createFromSerializer(s: Serializer) = PollContentColor(s)
            override fun newArray(size: Int): Array<PollContentColor?> = arrayOfNulls(size)
        }
    }
}
