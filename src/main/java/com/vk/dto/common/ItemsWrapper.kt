package com.vk.dto.common

import org.json.JSONArray

/**
 * A list answer of the API as it came: its "items" array and the total "count".
 */
class ItemsWrapper {
    var items: JSONArray? = null
    var count: Int = 0
}
