/*
 * Stateless action with no fields: its JSON and stream forms are both empty, and any two instances
 * compare equal.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionCloseWebApp : Action() {

    companion object ActionCloseWebAppCompanion {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionCloseWebApp> {
            override fun newArray(size: Int) = arrayOfNulls<ActionCloseWebApp>(size)

            // Reads nothing from the stream, which matches serializeTo writing nothing.
            override fun createFromSerializer(s: Serializer) = ActionCloseWebApp()
        }

        fun fromJson(json: JSONObject): ActionCloseWebApp {
            return ActionCloseWebApp()
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
    }

    override fun equals(other: Any?): Boolean {
        return other is ActionCloseWebApp
    }

    /**
     * The class hash gives every instance the same hash, as equals requires for instances that all
     * compare equal.
     */
    override fun hashCode() = ActionCloseWebApp::class.java.hashCode()

    override fun serializeTo(s: Serializer) {}
}
