/*
 * Holds one poll answer with its vote count and rate. It is parsed from JSON or carried through a
 * Serializer stream in the order id, text, votes, rate. Equality and hashing cover all four
 * fields, unlike PollBackground, which compares ids only. The companion also formats an index
 * label and a rounded percentage for display.
 */
package com.vk.dto.polls

import com.vk.core.serialize.Serializer
import kotlin.math.round
import org.json.JSONObject

class PollOption(val id: Long, val text: String, val votes: Int, val rate: Float): Serializer.StreamParcelableAdapter() {

    /**
     * text is read with !!, so a stream holding a null string here fails with an exception.
     */
    constructor(serializer: Serializer) : this(
        serializer.readLong(),
        serializer.readString()!!,
        serializer.readInt(),
        serializer.readFloat()
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeLong(id)
        serializer.writeString(text)
        serializer.writeInt(votes)
        serializer.writeFloat(rate)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is PollOption -> false
            id != other.id -> false
            text != other.text -> false
            votes != other.votes -> false
            rate.compareTo(other.rate) != 0 -> false
            else -> true
        }
    }

    /**
     * Combines the same four fields that equals checks, so equal options hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + votes.hashCode()
        result = 31 * result + rate.hashCode()
        return result
    }

    override fun toString(): String {
        return "PollOption(id=$id, text=$text, votes=$votes, rate=$rate)"
    }

    companion object Parser {
        @JvmField
        val CREATOR: Serializer.Creator<PollOption> = object : Serializer.Creator<PollOption> {
            override fun createFromSerializer(serializer: Serializer) = PollOption(serializer)
            override fun newArray(size: Int) = arrayOfNulls<PollOption>(size)
        }

        fun formatIndex(index: Int): String {
            return "\u00A0\u00B7\u00A0" + index
        }

        /**
         * kotlin.math.round rounds ties to even, so 42.5 prints as 42 and 43.5 as 44; %.0f then
         * prints no fraction digits.
         */
        fun formatPercent(value: Float): String {
            return String.format("%.0f\u2009%%", round(value))
        }

        /**
         * Every key is required, so a missing one makes its getter throw a JSONException.
         */
        fun parse(jo: JSONObject): PollOption {
            return PollOption(
                id = jo.getLong("id"),
                text = jo.getString("text"),
                votes = jo.getInt("votes"),
                rate = jo.getDouble("rate").toFloat()
            )
        }
    }
}
