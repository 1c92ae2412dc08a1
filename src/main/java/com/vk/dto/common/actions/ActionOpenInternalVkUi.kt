/*
 * Action holding one URL: its JSON carries a type tag plus the url, its stream form holds only the
 * url, and equality and hash depend on the url alone.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionOpenInternalVkUi(val url: String) : Action() {

    companion object ActionOpenInternalVkUiCompanion {
        fun fromJson(json: JSONObject): ActionOpenInternalVkUi? {
            // A missing url key reads as empty and, like an empty url, makes fromJson return null.
            val url = json.optString("url")
            return if (!url.isNullOrEmpty()) {
                ActionOpenInternalVkUi(url)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenInternalVkUi> {
            override fun newArray(size: Int) = arrayOfNulls<ActionOpenInternalVkUi>(size)

            override fun createFromSerializer(s: Serializer) = ActionOpenInternalVkUi(
                s.readString()!!
            )
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", "open_internal_vkui")
            put("url", url)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionOpenInternalVkUi) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode() = url.hashCode()

    override fun serializeTo(s: Serializer) {
        s.writeString(url)
    }

    override fun toString() = "ActionOpenInternalVkUi(url=$url)"
}
