/*
 * Contract for parsing a JSONObject into a typed value, identified by tag.
 */
package app.syncapi

import org.json.JSONObject

interface JsonMapper<T> {
    val tag: String
    fun parse(data: JSONObject): T
}
