/*
 * URL-opening action variant whose JSON adds a groups_advertisement type and whose stream form
 * stores the url and then the ordinal of the target.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class ActionOpenAdvUrl(url: String, target: ActionOpenUrl.Target) : ActionOpenUrl(url, target) {

    companion object ActionOpenAdvUrlCompanion {
        fun fromJson(json: JSONObject): ActionOpenAdvUrl? {
            val targetStr = json.optString("target")
            // Exact, case-sensitive name match; an unknown or missing target makes fromJson return
            // null.
            val target = ActionOpenUrl.Target.values().find { it.name == targetStr }
            val url = json.optString("url")
            return if (!url.isNullOrEmpty() && target != null) {
                ActionOpenAdvUrl(url, target)
            } else {
                null
            }
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenAdvUrl> {
            override fun newArray(size: Int) = arrayOfNulls<ActionOpenAdvUrl>(size)

            override fun createFromSerializer(s: Serializer) = ActionOpenAdvUrl(
                s.readString()!!,
                ActionOpenUrl.Target.values()[s.readInt()]
            )
        }
    }

    override fun toJson() = super.toJson().apply {
        put("type", "groups_advertisement")
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(url)
        // Written after url to match the read order in CREATOR; storing the ordinal ties saved
        // data to the declaration order of Target.
        s.writeInt(target.ordinal)
    }
}
