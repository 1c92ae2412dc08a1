/*
 * Parses a list of bitrate-specific parallel query limits, plus an overall limit, from JSON. Every
 * field is required, and any JSONException is logged and turns the whole result into null.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONException
import org.json.JSONObject

data class VideoQueryPriorityConfig(
    val items: List<Item>,
    val maxParallelQueries: Int
) {
    data class Item(
        val bitrateKbps: Int,
        val maxParallelQueries: Int
    )

    companion object {
        fun parse(json: String): VideoQueryPriorityConfig? {
            return try {
                val jo = JSONObject(json)
                val items = jo.getJSONArray("items")
                val itemsList = mutableListOf<Item>()
                // Items keep their array order. An empty items array gives an empty list and still
                // produces a config.
                repeat(items.length()) { ix ->
                    val item = items.getJSONObject(ix)
                    itemsList += Item(
                        bitrateKbps = item.getInt("bitrateKbps"),
                        maxParallelQueries = item.getInt("maxParallelQueries")
                    )
                }
                VideoQueryPriorityConfig(
                    items = itemsList,
                    maxParallelQueries = jo.getInt("maxParallelQueries")
                )
            } catch (e: JSONException) {
                L.e(e)
                return null
            }
        }
    }
}
