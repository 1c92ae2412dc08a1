/*
 * Holds a hint with an id, an optional title and description and an optional map of string
 * resources, and converts it to and from both the stream Serializer and JSON. serializeTo and
 * CREATOR must read and write fields in the same order: id, title, description, then a resource
 * count followed by that many key/value pairs. toJson and fromJson exchange resources as an array
 * of {"key", "value"} objects, which parseResources turns back into a map. Equality and hashing
 * use only the id.
 */
package com.vk.dto.hints

import com.vk.core.extensions.optStringOrNull
import com.vk.core.serialize.Serializer
import com.vk.log.L
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Hint(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val resources: HashMap<String, String>?) : Serializer.StreamParcelableAdapter() {

    /**
     * A map of two entries is written as 2, key1, value1, key2, value2. A null map is written as
     * the single int -1, with no pairs after it.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(id)
        serializer.writeString(title)
        serializer.writeString(description)
        val r = resources
        if (r != null) {
            serializer.writeInt(r.size)
            for ((key, value) in r) {
                serializer.writeString(key)
                serializer.writeString(value)
            }
        } else {
            // CREATOR treats any negative count as "no entries".
            serializer.writeInt(-1)
        }
    }

    /** The JSON that [fromJson] reads back: id, title, description and resources as key/value objects. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        putOpt("title", title)
        putOpt("description", description)
        resources?.let { r ->
            put("resources", JSONArray().apply {
                r.forEach { (key, value) -> put(JSONObject().put("key", key).put("value", value)) }
            })
        }
    }

    /**
     * Two hints with the same id are equal even when their title, description or resources differ,
     * which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?) = id == (other as? Hint)?.id

    override fun hashCode() = id.hashCode()

    companion object HintParser {
        @JvmField
        val CREATOR = object : Serializer.Creator<Hint> {
            override fun newArray(size: Int) = arrayOfNulls<Hint>(size)
            override fun createFromSerializer(serializer: Serializer): Hint {
                // This read is outside the try below, so a null id fails with a
                // NullPointerException rather than a DeserializationError.
                val id = serializer.readString()!!
                val title = serializer.readString()
                val description = serializer.readString()
                // Any failure while reading the count or the pairs is rethrown as a
                // DeserializationError wrapping the cause.
                val resources: Map<String, String> = try {
                    val size = serializer.readInt()
                    // A negative size stands for an absent map
                    if (size >= 0) {
                        val map = LinkedHashMap<String, String>()
                        for (i in 0 until size) {
                            val key = serializer.readString()
                            val value = serializer.readString()
                            // A pair with a null key or value is dropped, so the map can hold
                            // fewer entries than size says.
                            if (key != null && value != null) {
                                map[key] = value
                            }
                        }
                        map
                    } else {
                        // A hint serialized with null resources is restored with an empty map, not
                        // null.
                        HashMap()
                    }
                } catch (e: Throwable) {
                    throw Serializer.DeserializationError(e)
                }
                // The cast holds in both branches because LinkedHashMap is a subclass of HashMap.
                // The map read from the stream keeps the written order.
                return Hint(id, title, description, resources as HashMap<String, String>)
            }
        }

        @Throws(JSONException::class)
        fun parseResources(json: JSONArray?): HashMap<String, String> {
            // The result is never null. A null array gives an empty map.
            val resources = HashMap<String, String>()
            if (json != null) {
                for (res in 0 until json.length()) {
                    val resObj = json.getJSONObject(res)
                    val key = resObj.optStringOrNull("key")
                    val value = resObj.optStringOrNull("value")
                    // Entries that lack a key or a value are skipped. A repeated key keeps the
                    // last value.
                    if (key != null && value != null) {
                        resources[key] = value
                    }
                }
            }
            return resources
        }

        fun fromJson(json: JSONObject): Hint? {
            return try {
                // A malformed "resources" field is logged and becomes null, and the hint is still
                // built. A missing "id" reaches the outer catch and makes the whole result null.
                // optString yields "" for an absent title or description.
                val resources = if (json.has("resources")) try {
                    parseResources(json.getJSONArray("resources"))
                } catch (e: Exception) {
                    L.e(e)
                    null
                } else {
                    null
                }
                Hint(
                    json.getString("id"),
                    json.optString("title"),
                    json.optString("description"),
                    resources
                )
            } catch (e: Exception) {
                L.e(e)
                null
            }
        }
    }
}
