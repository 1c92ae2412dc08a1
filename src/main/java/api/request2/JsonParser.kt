package api.request2

import org.json.JSONObject

/**
 * Has a single method so callers can pass a lambda, as fromRequest does.
 */
fun interface JsonParser<T> {
    fun parse(json: JSONObject): T
}
