/*
 * Currency is an immutable value of an id, a name and a title that converts to and from JSON and a
 * binary stream. toJson writes the keys "id", "name" and "title", which fromJson reads back.
 * serializeTo writes int, string, string in the order CREATOR reads them. Equality and hashing use
 * all three fields.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.requireField
import com.vk.core.util.JsonSerializable
import api.request2.JsonParser
import org.json.JSONObject

class Currency(
    val currencyId: Int,
    val currencyName: String,
    val title: String
) : Serializer.StreamParcelable, JsonSerializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Currency) return false
        if (currencyId != other.currencyId) return false
        if (currencyName != other.currencyName) return false
        if (title != other.title) return false
        return true
    }

    /**
     * Combines the field hashes with multiplier 31 over the same fields equals compares, so equal
     * currencies always hash alike.
     */
    override fun hashCode(): Int {
        var result = currencyId.hashCode()
        result = 31 * result + currencyName.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toJson(): JSONObject = JSONObject().apply {
        put("id", currencyId)
        put("name", currencyName)
        put("title", title)
    }

    /**
     * The write order must match createFromSerializer's read order, or the fields would be read
     * into the wrong slots.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(currencyId)
        serializer.writeString(currencyName)
        serializer.writeString(title)
    }

    override fun toString(): String {
        return "Currency(currencyId=$currencyId, currencyName=$currencyName, symbol=$title)"
    }

    companion object {
        val JSON_PARSER = object : JsonParser<Currency> {
            override fun parse(obj: JSONObject): Currency = fromJson(obj)
        }

        @JvmField
        val CREATOR: Serializer.Creator<Currency> = object : Serializer.Creator<Currency> {
            // Each string read is passed to requireField with its field name.
            override fun createFromSerializer(serializer: Serializer) = Currency(
                serializer.readInt(),
                requireField("currencyName", serializer.readString()),
                requireField("title", serializer.readString()),
            )

            override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
        }

        /**
         * optInt and optString return defaults for absent keys instead of throwing, so a partial
         * object still parses, with a missing id becoming 0.
         */
        fun fromJson(json: JSONObject): Currency = Currency(
            json.optInt("id"),
            json.optString("name"),
            json.optString("title"),
        )
    }
}
