/*
 * Wraps a phone number as an action, built either from the nested "call" object of a JSON object
 * or by reading back what serializeTo wrote through a Serializer. Equality, hash code and text
 * form all depend on the phone alone.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionPhoneCall(val phone: String) : Action() {

    override fun serializeTo(s: Serializer) {
        // Writes only the phone, and createFromSerializer reads back this single string, so the
        // two must change together.
        s.writeString(this.phone)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionPhoneCall) return false

        if (this.phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "ActionPhoneCall(phone=$phone)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionPhoneCall> = object : Serializer.Creator<ActionPhoneCall> {
            override fun createFromSerializer(s: Serializer): ActionPhoneCall {
                // If the string read back is null, the action gets an empty phone instead of
                // failing.
                return ActionPhoneCall(s.readString() ?: "")
            }

            override fun newArray(size: Int): Array<ActionPhoneCall?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the action from its "call" object; null when there is none.
         */
        fun parse(json: JSONObject): ActionPhoneCall? {
            val call = json.optJSONObject("call") ?: return null
            // A call object without a phone still yields an action, because optString gives an
            // empty string for a missing key.
            val phone = call.optString("phone")
            return ActionPhoneCall(phone)
        }
    }
}
