/*
 * Describes a restriction shown to the user: a title, an image, text fields and an optional button
 * whose action carries a URL and a type. It is built from a JSONObject through parseJson, copied
 * field by field, or read back from the Serializer stream, and it is written out through toJson or
 * serializeTo. serializeTo and the stream constructor list the fields in the same order, so adding
 * a field means changing both.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import com.vk.dto.common.Image
import org.json.JSONObject
import json.JsonBuilder
import api.request2.JsonParser

@JvmDefaultWithoutCompatibility
data class MusicDynamicRestriction(
    val title: String,
    val image: Image,
    val content: String?,
    val btnTitle: String?,
    val btnUrl: String?,
    val btnType: String?,
    val text: String?
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    constructor(restriction: MusicDynamicRestriction) : this(
        restriction.title,
        restriction.image,
        restriction.content,
        restriction.btnTitle,
        restriction.btnUrl,
        restriction.btnType,
        restriction.text
    )

    constructor(json: JSONObject) : this(parseJson(json))

    constructor(s: Serializer) : this(
        s.readString().orEmpty(),
        s.readStreamParcelable(Image::class.java.classLoader) ?: Image.EMPTY,
        s.readString(),
        s.readString(),
        s.readString(),
        s.readString(),
        s.readString()
    )

    override fun toString(): String =
        "MusicDynamicRestriction(title=$title, image=$image, content=$content, btnTitle=$btnTitle, btnUrl=$btnUrl, btnType=$btnType, text=$text)"

    override fun toJson(): JSONObject = JsonBuilder.build {
        put("title", title)
        put("text", text)
        // The image goes out under "icons" as an array, the same key and shape that parseJson
        // reads back through Image(JSONArray).
        put("icons", image.toJsonArray())
        put("text", content)
        put("button", JsonBuilder.build {
            put("title", btnTitle)
            put("action", JsonBuilder.build {
                put("url", btnUrl)
                put("type", btnType)
            })
        })
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeStreamParcelable(image)
        s.writeString(content)
        s.writeString(btnTitle)
        s.writeString(btnUrl)
        s.writeString(btnType)
        s.writeString(text)
    }

    companion object {
        /**
         * Nested objects are read defensively: the button fields stay null when "button" is absent
         * or is not an object, and the URL and type stay null unless the button holds an "action"
         * object.
         */
        private fun parseJson(json: JSONObject): MusicDynamicRestriction {
            val title = json.optString("title")
            val text = json.optString("text")
            val content = json.optString("text")
            // Without an "icons" key the image falls back to Image.EMPTY instead of failing.
            val image = if (json.has("icons")) Image(json.getJSONArray("icons")) else Image.EMPTY
            var btnTitle: String? = null
            var btnUrl: String? = null
            var btnType: String? = null
            if (json.has("button")) {
                val buttonJson = json.optJSONObject("button")
                btnTitle = buttonJson?.optString("title")
                if (buttonJson != null && buttonJson.has("action")) {
                    val actionJson = buttonJson.optJSONObject("action")
                    btnUrl = actionJson?.optString("url")
                    btnType = actionJson?.optString("type")
                }
            }
            return MusicDynamicRestriction(title, image, content, btnTitle, btnUrl, btnType, text)
        }

        @JvmField
        val JSON_CREATOR: JsonParser<MusicDynamicRestriction> = object : JsonParser<MusicDynamicRestriction> {
            override fun parse(json: JSONObject): MusicDynamicRestriction = MusicDynamicRestriction(json)
        }

        @JvmField
        val CREATOR: Serializer.Creator<MusicDynamicRestriction> =
            object : Serializer.Creator<MusicDynamicRestriction> {

                override fun createFromSerializer(serializer: Serializer): MusicDynamicRestriction =
                    MusicDynamicRestriction(serializer)

                override fun newArray(i: Int): Array<MusicDynamicRestriction?> = arrayOfNulls(i)
            }
    }
}
