/*
 * Represents an action that opens a conversation identified by one peer id. It moves that id
 * through the stream serializer, via CREATOR, and to and from JSON, and its equality and hashing
 * rest on the id alone.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import com.vk.core.extensions.optNumberOrNull
import org.json.JSONObject

class ActionOpenConversation(val peerId: Long) : Action() {

    /**
     * Writes only the peer id, and CREATOR reads it back with readLong, so the two must stay in
     * step.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(peerId)
    }

    override fun hashCode() = peerId.hashCode()

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ActionOpenConversation -> false
            else -> peerId == other.peerId
        }
    }

    override fun toString() = "ActionOpenConversation(peerId=$peerId)"

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", "open_conversation")
            put("peer_id", peerId)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenConversation> {
            override fun createFromSerializer(s: Serializer): ActionOpenConversation {
                return ActionOpenConversation(s.readLong())
            }

            override fun newArray(size: Int): Array<ActionOpenConversation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when peer_id yields no number, and toLong truncates a fractional value, so
         * 12.9 becomes 12.
         */
        fun fromJson(jsonObject: JSONObject): ActionOpenConversation? {
            return jsonObject.optNumberOrNull("peer_id")?.toLong()?.let { ActionOpenConversation(it) }
        }
    }
}
