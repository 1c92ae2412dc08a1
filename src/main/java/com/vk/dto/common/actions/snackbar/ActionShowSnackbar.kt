/*
 * Models an action that shows a snackbar with a message and an icon made of a type string and a
 * color string. serializeTo flattens the icon into two strings after the message, and CREATOR
 * reads the three strings back in that order to rebuild it. toJson nests the icon under an icon
 * object, while fromJson expects the fields inside a show_snackbar object and uses parseIcon for
 * the icon.
 */
package com.vk.dto.common.actions.snackbar

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.core.extensions.optStringOrNull
import icons.SnackbarIcon
import org.json.JSONObject

class ActionShowSnackbar(
    val message: String,
    val icon: SnackbarIcon,
) : Action() {

    override fun serializeTo(s: Serializer) {
        s.writeString(message)
        s.writeString(icon.type)
        s.writeString(icon.color)
    }

    /**
     * Mixes the message and icon hashes with a factor of 31, covering the same two fields that
     * equals checks.
     */
    override fun hashCode() = message.hashCode() * 31 + icon.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionShowSnackbar) return false

        if (message != other.message) return false
        if (icon != other.icon) return false

        return true
    }

    override fun toString() = "ActionShowSnackbar(message=$message, icon=$icon)"

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", "show_snackbar")
            put("message", message)
            put("icon", JSONObject().apply {
                put("type", icon.type)
                put("color", icon.color)
            })
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionShowSnackbar> {
            override fun createFromSerializer(s: Serializer): ActionShowSnackbar {
                val message = s.readString()!!
                val iconType = s.readString()!!
                val iconColor = s.readString()!!
                val icon = SnackbarIcon(iconType, iconColor)
                return ActionShowSnackbar(message, icon)
            }

            override fun newArray(size: Int) = arrayOfNulls<ActionShowSnackbar?>(size)
        }

        /**
         * If any piece is missing (the show_snackbar object, its message or a valid icon), the
         * whole call returns null, because return inside the inline run exits fromJson itself.
         */
        fun fromJson(jsonObject: JSONObject): ActionShowSnackbar? {
            return jsonObject.optJSONObject("show_snackbar")?.run {
                ActionShowSnackbar(
                    message = optStringOrNull("message") ?: return null,
                    icon = parseIcon(optJSONObject("icon")) ?: return null,
                )
            }
        }

        /**
         * A null input or a missing type or color yields null rather than a partly filled icon.
         */
        fun parseIcon(jsonObject: JSONObject?): SnackbarIcon? {
            if (jsonObject != null) {
                return SnackbarIcon(
                    type = jsonObject.optStringOrNull("type") ?: return null,
                    color = jsonObject.optStringOrNull("color") ?: return null
                )
            }
            return null
        }
    }
}
