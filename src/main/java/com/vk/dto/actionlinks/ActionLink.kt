/*
 * Holds an action link built from API JSON or restored from a Serializer stream, and writes it
 * back to a stream. serializeTo writes the fields in a fixed order that the Serializer constructor
 * reads in the same order, so the two must change together. CREATOR and JSON_CREATOR expose the
 * stream and JSON constructors as factories.
 */
package com.vk.dto.actionlinks

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

public class ActionLink : Serializer.StreamParcelableAdapter {
    public val linkId: Int
    public val type: String
    public val id: String
    public val url: String
    public val snippet: ActionLinkSnippet?

    public constructor(linkId: Int, type: String, id: String, url: String, snippet: ActionLinkSnippet?) {
        this.linkId = linkId
        this.type = type
        this.id = id
        this.url = url
        this.snippet = snippet
    }

    public constructor(json: JSONObject) {
        // A missing link_id becomes 0, and missing string fields become empty strings through
        // optString.
        this.linkId = json.optInt("link_id")
        this.type = json.optString("type")
        this.id = json.optString("id")
        this.url = json.optString("url")
        // The nested snippet is parsed only when the key exists; otherwise snippet stays null.
        this.snippet = if (json.has("snippet")) ActionLinkSnippet(json.getJSONObject("snippet")) else null
    }

    public constructor(s: Serializer) {
        this.linkId = s.readInt()
        // Null strings read from the stream are turned into empty strings, which keeps the
        // properties non-null.
        this.type = s.readString() ?: ""
        this.id = s.readString() ?: ""
        this.url = s.readString() ?: ""
        // Reads back the snippet, possibly null, that serializeTo wrote with writeParcelable.
        this.snippet = s.readParcelable<ActionLinkSnippet>(ActionLinkSnippet::class.java.classLoader)
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(this.linkId)
        s.writeString(this.type)
        s.writeString(this.id)
        s.writeString(this.url)
        s.writeParcelable(this.snippet)
    }

    public companion object {
        @JvmField
        public val CREATOR: Serializer.Creator<ActionLink> = object : Serializer.Creator<ActionLink> {
            override fun createFromSerializer(s: Serializer): ActionLink = ActionLink(s)
            override fun newArray(size: Int): Array<ActionLink?> = arrayOfNulls(size)
        }

        @JvmField
        public val JSON_CREATOR: JsonParser<ActionLink> = object : JsonParser<ActionLink> {
            override fun parse(obj: JSONObject): ActionLink = ActionLink(obj)
        }
    }
}
