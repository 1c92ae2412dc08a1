/*
 * Holds click and view counters for an action button together with its ActionLink. It can be built
 * from JSON or from a Serializer stream, and serializeTo writes it back. The stream holds clicks,
 * views, then link, and the Serializer constructor must read them in that same order.
 */
package com.vk.dto.actionlinks

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONException
import org.json.JSONObject

class ActionButtonStat : Serializer.StreamParcelableAdapter {

    val clicks: Int
    val views: Int
    val link: ActionLink

    @Throws(JSONException::class)
    constructor(o: JSONObject) : super() {
        // optInt yields 0 for a missing or non-numeric counter.
        clicks = o.optInt("clicks")
        views = o.optInt("views")
        // getJSONObject throws JSONException when "link" is absent, since the link is required.
        link = ActionLink(o.getJSONObject("link"))
    }

    constructor(s: Serializer) : super() {
        clicks = s.readInt()
        views = s.readInt()
        // The !! throws if the stream held a null link.
        link = s.readStreamParcelable<ActionLink>(ActionLink::class.java.classLoader)!!
    }

    fun getClickRate(): Float {
        // Zero views gives 0 rather than dividing; for example, 3 clicks over 12 views gives 0.25.
        return if (views == 0) {
            0F
        } else {
            clicks.toFloat() / views
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeInt(clicks)
        s.writeInt(views)
        s.writeStreamParcelable(link)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ActionButtonStat> = object : Serializer.Creator<ActionButtonStat> {
            override fun createFromSerializer(s: Serializer): ActionButtonStat = ActionButtonStat(s)

            override fun newArray(size: Int): Array<ActionButtonStat?> = arrayOfNulls(size)
        }

        @JvmField
        val JSON_CREATOR: JsonParser<ActionButtonStat> = object : JsonParser<ActionButtonStat> {
            @Throws(JSONException::class)
            override fun parse(json: JSONObject): ActionButtonStat = ActionButtonStat(json)
        }
    }
}
