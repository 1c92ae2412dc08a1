package api.request2

import org.json.JSONException
import org.json.JSONObject

/**
 * Has a single method so callers can pass a lambda, as fromRequest does.
 */
fun interface JsonParser<T> {
    @Throws(JSONException::class)
    fun parse(json: JSONObject): T

    companion object {
        /** Reads optional object fields: the object under a key, through a parser. */
        @JvmField
        val fieldReader = FieldReader()

        /**
         * The objects of the array under key, each read by parser. Null when key holds no array;
         * items that are not objects are skipped.
         */
        @JvmStatic
        fun <T> parseList(json: JSONObject, key: String, parser: JsonParser<T>): ArrayList<T>? {
            val array = json.optJSONArray(key) ?: return null
            val list = ArrayList<T>(array.length())
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { list.add(parser.parse(it)) }
            }
            return list
        }
    }
}

/** Reads an object field of a JSON object through a parser; null when the key holds no object. */
class FieldReader {
    fun <T> read(json: JSONObject, key: String, parser: JsonParser<T>): T? =
        json.optJSONObject(key)?.let { parser.parse(it) }
}
