/*
 * Holds one layout flag for a live broadcast and carries it between JSON and the Serializer
 * stream. The stream form is a single boolean: serializeTo writes it, and CREATOR rebuilds the
 * object through the Serializer constructor, which reads it back.
 */
package com.vk.dto.common.live

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class LiveLayoutSettings (/** Показывать трансляцию так, что бы был виден чат*/
val showChat: Boolean) : Serializer.StreamParcelableAdapter() {

    constructor(s: Serializer) : this(s.readBoolean())

    /**
     * optBoolean falls back to true when "show_chat" is absent, so a payload without the key shows
     * the chat.
     */
    constructor(json: JSONObject) : this(json.optBoolean("show_chat", true))

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(showChat)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveLayoutSettings) return false
        return showChat == other.showChat
    }

    override fun hashCode() = showChat.hashCode()

    override fun toString() = "LiveLayoutSettings(showChat=$showChat)"

    companion object {
        @JvmField val CREATOR: Serializer.Creator<LiveLayoutSettings> = object : Serializer.Creator<LiveLayoutSettings> {
            override fun createFromSerializer(s: Serializer) = LiveLayoutSettings(s)
            override fun newArray(size: Int) = arrayOfNulls<LiveLayoutSettings>(size)
        }
    }
}
