/*
 * A value describing a period with a work-day flag and from and to strings. It is written to the
 * stream serializer and to JSON and read back through CREATOR and jsonParser, and its explicit
 * equals and hashCode both cover all three fields.
 */
package com.vk.dto.common.data

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject
import com.vk.core.util.JsonSerializable

data class AvailablePeriod(
    val isWorkDay: Boolean,
    val from: String,
    val to: String
) : Serializer.StreamParcelable, JsonSerializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePeriod) return false

        if (isWorkDay != other.isWorkDay) return false
        if (from != other.from) return false
        if (to != other.to) return false

        return true
    }

    /**
     * Folds the three fields with a multiplier of 31, in the same order that equals checks them.
     */
    override fun hashCode(): Int {
        var result = isWorkDay.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    /**
     * The field order here must match the argument order CREATOR reads: the boolean first, then
     * from, then to.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(isWorkDay)
        s.writeString(from)
        s.writeString(to)
    }

    override fun toJson() = JSONObject().apply {
        put("is_work_day", isWorkDay)
        put("from", from)
        put("to", to)
    }

    companion object {
        @JvmField
        var jsonParser: JsonParser<AvailablePeriod> = object : JsonParser<AvailablePeriod> {
            override fun parse(json: JSONObject) = AvailablePeriod(
                json.optBoolean("is_work_day"), json.optString("from"), json.optString("to")
            )
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<AvailablePeriod> {
            override fun createFromSerializer(s: Serializer) = AvailablePeriod(
                s.readBoolean(), s.readString()!!, s.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AvailablePeriod>(size)
        }
    }
}
