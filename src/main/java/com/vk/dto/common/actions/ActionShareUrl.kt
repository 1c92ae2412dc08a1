/*
 * Describes a URL to share, together with a flag that turns off sending it as a direct message.
 * parse reads the url and the optional share_options.disable_message from JSON. serializeTo and
 * CREATOR carry the same two values, url first and then the flag, and must stay in step. equals,
 * hashCode and toString use both fields.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionShareUrl(
        val url: String,
        val isDirectMessageActionDisabled: Boolean,
) : Action() {

    override fun serializeTo(s: Serializer) {
        s.writeString(this.url)
        s.writeBoolean(isDirectMessageActionDisabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionShareUrl) return false

        if (this.url != other.url) return false
        if (this.isDirectMessageActionDisabled != other.isDirectMessageActionDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // This is the usual 31-multiplier combination: a url hashing to 10 with the flag set gives
        // 31 * 10 + 1 = 311.
        result = 31 * result + (if (isDirectMessageActionDisabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ActionShareUrl(url=$url, isDirectMessageActionDisabled=$isDirectMessageActionDisabled)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionShareUrl> = object : Serializer.Creator<ActionShareUrl> {
            override fun createFromSerializer(s: Serializer): ActionShareUrl {
                // serializeTo always writes a non-null url, so this assertion throws only on data
                // that serializeTo did not write.
                val url = s.readString()!!
                val isDirectMessageActionDisabled = s.readBoolean()
                return ActionShareUrl(url, isDirectMessageActionDisabled)
            }

            override fun newArray(size: Int): Array<ActionShareUrl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the url is missing or blank.
         */
        fun parse(json: JSONObject): ActionShareUrl? {
            val url = json.optString("url")
            val shareOptions = json.optJSONObject("share_options")
            // This is null when share_options is absent, and the flag then falls back to false in
            // the constructor call below.
            val disableMessage = shareOptions?.optBoolean("disable_message")
            // A missing url arrives as an empty string, which isNullOrBlank rejects;
            // whitespace-only values such as " " are rejected as well.
            return if (!url.isNullOrBlank()) {
                ActionShareUrl(url, disableMessage ?: false)
            } else {
                null
            }
        }
    }
}
