/*
 * Holds optional background and text colors for a snippet. They are parsed from color strings in
 * JSON and stored in the stream as two nullable ints.
 */
package com.vk.dto.actionlinks

import android.graphics.Color
import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

public class SnippetStyle : Serializer.StreamParcelableAdapter {
    public var backgroundColor: Int?
    public var textColor: Int?

    public constructor(backgroundColor: Int?, textColor: Int?) {
        this.backgroundColor = backgroundColor
        this.textColor = textColor
    }

    /**
     * Delegating to (null, null) initializes both properties before the try blocks assign them.
     */
    public constructor(json: JSONObject) :this(null, null) {
        this.backgroundColor = try {
            // parseColor turns a string such as "#FF0000" into 0xFFFF0000. A missing or malformed
            // value makes it throw, and the catch turns that into null.
            Color.parseColor(json.optString("background_color"))
        } catch (e: Exception) {
            null
        }
        this.textColor = try {
            Color.parseColor(json.optString("text_color"))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads background first and then text, matching the write order in serializeTo.
     */
    public constructor(s: Serializer) :this(s.readNullableInt(), s.readNullableInt())

    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(this.backgroundColor)
        s.writeNullableInt(this.textColor)
    }

    public companion object {
        @JvmField
        public val CREATOR: Serializer.Creator<SnippetStyle> = object : Serializer.Creator<SnippetStyle> {
            override fun createFromSerializer(s: Serializer): SnippetStyle = SnippetStyle(s)
            override fun newArray(size: Int): Array<SnippetStyle?> = arrayOfNulls(size)
        }

        @JvmField
        public val JSON_CREATOR: JsonParser<SnippetStyle> = object : JsonParser<SnippetStyle> {
            override fun parse(obj: JSONObject) = SnippetStyle(obj)
        }
    }
}
