/*
 * Field-less action whose JSON is an empty object and whose stream form is empty, so all instances
 * are equal and share one hash.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionEmpty : Action() {

    companion object ActionEmptyCompanion {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionEmpty> {
            override fun newArray(size: Int) = arrayOfNulls<ActionEmpty>(size)

            // Consumes no bytes, mirroring serializeTo, which writes none.
            override fun createFromSerializer(s: Serializer) = ActionEmpty()
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun equals(other: Any?): Boolean {
        return other is ActionEmpty
    }

    override fun hashCode() = ActionEmpty::class.java.hashCode()

    override fun serializeTo(s: Serializer) {}
}
