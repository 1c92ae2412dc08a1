/*
 * Action wrapping one Hint: its JSON nests the Hint under help_hint beside a type tag, its stream
 * form holds only the Hint, and equality and hash follow the Hint.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import com.vk.dto.hints.Hint
import org.json.JSONObject

class ActionHelpHint(val hint: Hint) : Action() {

    companion object ActionHelpHintCompanion {
        fun fromJson(json: JSONObject): ActionHelpHint? {
            // Returns null when help_hint is absent or Hint.fromJson rejects it, so callers get no
            // action rather than one without a hint.
            return json.optJSONObject("help_hint")?.let { position ->
                Hint.fromJson(position)?.let { hint ->
                    ActionHelpHint(hint)
                }
            }
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ActionHelpHint> {
            override fun newArray(size: Int) = arrayOfNulls<ActionHelpHint>(size)

            // Reads back the single Hint that serializeTo wrote; a null read fails here.
            override fun createFromSerializer(s: Serializer) = ActionHelpHint(s.readStreamParcelable<Hint>(Hint::class.java.classLoader)!!)
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("type", "help_hint")
            put("help_hint", hint.toJson())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHelpHint) return false

        if (hint != other.hint) return false

        return true
    }

    override fun hashCode() = hint.hashCode()

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(hint)
    }

    override fun toString() = "ActionHelpHint(hint=$hint)"
}
