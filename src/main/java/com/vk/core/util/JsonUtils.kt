/*
 * Builds a JSONArray in iteration order, converting JsonSerializable items through toJson and
 * putting any other item as is.
 */
package com.vk.core.util

import org.json.JSONArray

object JsonUtils {

    fun <T> toJsonArray(sources: Collection<T>): JSONArray {
        val jsonArray = JSONArray()
        for (item in sources) {
            if (item is JsonSerializable) {
                jsonArray.put(item.toJson())
            } else {
                jsonArray.put(item)
            }
        }
        return jsonArray
    }
}
