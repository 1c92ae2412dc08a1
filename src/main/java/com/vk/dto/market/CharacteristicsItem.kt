/*
 * A market characteristic made of an id, a name and a list of text values, convertible to and from
 * JSON and the Serializer stream. serializeTo writes id, name and then the values as a typed list;
 * CREATOR reads them back in that order and uses Value.CREATOR for each element. fromJson parses
 * "values" through Value.JSON_PARSER, a ValueJsonParser that hands each element back to
 * Value.fromJson, and JSON_PARSER wraps fromJson in the same way for the outer item.
 */
package com.vk.dto.market

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONArray
import org.json.JSONObject
import api.request2.JsonParser

class CharacteristicsItem(
    val id: Int,
    val name: String,
    val values: List<Value>
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeString(name)
        s.writeTypedList(values)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance of a subclass never
        // equals an instance of this class.
        if (other?.javaClass != javaClass) return false

        other as CharacteristicsItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (values != other.values) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "CharacteristicsItem(id=$id, name=$name, values=$values)"
    }

    override fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        // Each value becomes its own object, so values "red" and "blue" produce
        // [{"text":"red"},{"text":"blue"}].
        put("values", JSONArray(values.map { it.toJson() }))
    }

    class Value(
        val text: String?
    ) : Serializer.StreamParcelableAdapter(), JsonSerializable {

        override fun serializeTo(s: Serializer) {
            s.writeString(text)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Value) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            // A null text hashes to 0, which stays consistent with equals treating two null texts
            // as equal.
            return text?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Value(text=$text)"
        }

        override fun toJson(): JSONObject = JSONObject().apply {
            put("text", text)
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<Value> {
                override fun createFromSerializer(s: Serializer) = Value(s.readString())
                override fun newArray(size: Int): Array<Value?> = arrayOfNulls(size)
            }

            @JvmField
            val JSON_PARSER: JsonParser<Value> = ValueJsonParser(Companion)

            /**
             * isNull is true both for a missing key and for an explicit JSON null, so either case
             * gives a null text instead of whatever optString would return.
             */
            fun fromJson(json: JSONObject): Value = Value(if (json.isNull("text")) null else json.optString("text"))
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CharacteristicsItem> {
            override fun createFromSerializer(s: Serializer) = CharacteristicsItem(
                s.readInt(),
                requireNotNull(s.readString()),
                s.readTypedList(Value.CREATOR).orEmpty()
            )

            override fun newArray(size: Int): Array<CharacteristicsItem?> = arrayOfNulls(size)
        }

        @JvmField
        val JSON_PARSER: JsonParser<CharacteristicsItem> = CharacteristicsItemJsonParser(CharacteristicsItem)

        fun fromJson(json: JSONObject): CharacteristicsItem {
            val values = JsonParser.Companion.parseList(json, "values", Value.JSON_PARSER)

            // getInt and getString throw JSONException when id or name is missing, while a null
            // result from parseList becomes an empty list.
            return CharacteristicsItem(json.getInt("id"), json.getString("name"), values.orEmpty())
        }
    }
}
