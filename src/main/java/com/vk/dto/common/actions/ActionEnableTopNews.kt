/*
 * Field-less action that carries only its kind: its JSON holds a single type tag and its stream
 * form is empty, so any two instances are equal.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionEnableTopNews : Action() {

    companion object ActionEnableTopNewsCompanion {
        @JvmField
        val CREATOR = object : Serializer.Creator<ActionEnableTopNews> {
            override fun createFromSerializer(s: Serializer) = ActionEnableTopNews()

            override fun newArray(size: Int) = arrayOfNulls<ActionEnableTopNews>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is ActionEnableTopNews
    }

    override fun hashCode() = ActionEnableTopNews::class.java.hashCode()

    override fun serializeTo(s: Serializer) {}

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // The tag is the whole payload, because the action has no other fields to write.
            put("type", "enable_top_news")
        }
    }
}
