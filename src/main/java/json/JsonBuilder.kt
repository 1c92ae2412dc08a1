/*
 * Converts values to JSON while building. put passes each value through toJsonValue before putOpt
 * stores it, putBoolean stores its value directly, and both build functions return the same
 * wrapped JSONObject.
 */
package json

import com.vk.core.util.JsonSerializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a [JSONObject] key by key: `JsonBuilder.build { put("id", id) }`. A null value leaves the
 * key out.
 */
class JsonBuilder(val json: JSONObject = JSONObject()) {

    fun put(key: String, value: Any?) {
        json.putOpt(key, toJsonValue(value))
    }

    fun putBoolean(key: String, value: Boolean) {
        json.put(key, value)
    }

    fun build(): JSONObject = json

    companion object {
        @JvmStatic
        inline fun build(block: JsonBuilder.() -> Unit): JSONObject = JsonBuilder().apply(block).build()

        /**
         * Recurses into collections, so a List of JsonSerializable items becomes a JSONArray of
         * their toJson results; other values go through JSONObject.wrap.
         */
        private fun toJsonValue(value: Any?): Any? = when (value) {
            null -> null
            is JsonSerializable -> value.toJson()
            is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
            else -> JSONObject.wrap(value)
        }
    }
}

inline fun buildJson(block: JsonBuilder.() -> Unit): JSONObject = JsonBuilder.build(block)
