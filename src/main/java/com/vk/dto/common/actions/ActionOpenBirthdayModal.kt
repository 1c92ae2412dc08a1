/*
 * Field-less action: fromJson ignores its input, toJson writes an empty object and the stream form
 * is empty, so all instances compare equal.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionOpenBirthdayModal : Action() {

    companion object ActionOpenBirthdayModalCompanion {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenBirthdayModal> {
            override fun createFromSerializer(s: Serializer) = ActionOpenBirthdayModal()

            override fun newArray(size: Int) = arrayOfNulls<ActionOpenBirthdayModal>(size)
        }

        /**
         * Any JSON, even one that describes another action, yields a new instance, since nothing
         * is read from it.
         */
        fun fromJson(json: JSONObject): ActionOpenBirthdayModal {
            return ActionOpenBirthdayModal()
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun equals(other: Any?): Boolean {
        return other is ActionOpenBirthdayModal
    }

    override fun hashCode() = ActionOpenBirthdayModal::class.java.hashCode()

    override fun serializeTo(s: Serializer) {}
}
