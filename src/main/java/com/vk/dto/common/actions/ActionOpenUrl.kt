/*
 * Pairs a url with a Target and carries it through two formats: a Serializer stream, written by
 * serializeTo and read by CREATOR as the url then the target's ordinal, and JSON, written by
 * toJson and read by fromJson using the target's name.
 */
package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/** Opens [url] where [target] says. */
open class ActionOpenUrl(val url: String, val target: Target) : Action() {

    /**
     * The stream stores the ordinal and JSON stores the name, so reordering entries changes what
     * stored streams mean, and renaming one changes which JSON strings match.
     */
    enum class Target {
        internal,
        external,
        authorize,
        none,
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(url)
        s.writeInt(target.ordinal)
    }

    override fun toJson(): JSONObject = JSONObject().apply {
        put("type", "open_url")
        put("url", url)
        put("target", target.name)
    }

    override fun equals(other: Any?): Boolean =
        other is ActionOpenUrl && other.javaClass == javaClass && other.url == url && other.target == target

    override fun hashCode(): Int = 31 * url.hashCode() + target.hashCode()

    override fun toString(): String = "ActionOpenUrl(url=$url, target=$target)"

    companion object {
        /** Needs a url and a known target; else null. */
        @JvmStatic
        fun fromJson(json: JSONObject): ActionOpenUrl? {
            val url = json.optString("url")
            // The name must match exactly, case included, so "External" gives null; a missing
            // "target" gives an empty string, which matches no entry.
            val target = Target.values().find { it.name == json.optString("target") }
            return if (url.isNotEmpty() && target != null) ActionOpenUrl(url, target) else null
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ActionOpenUrl> {
            override fun createFromSerializer(s: Serializer): ActionOpenUrl =
                ActionOpenUrl(s.readString().orEmpty(), Target.values()[s.readInt()])

            override fun newArray(size: Int): Array<ActionOpenUrl?> = arrayOfNulls(size)
        }
    }
}
