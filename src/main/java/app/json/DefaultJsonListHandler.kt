package app.json

import app.stats.NavEntry
import com.google.gson.JsonObject

/**
 * Default handler joins items to a string.
 */
class DefaultJsonListHandler : JsonListHandler {
    /**
     * Returns true for any input, an empty list included.
     */
    override fun handle(items: List<JsonObject>, navEntry: NavEntry): Boolean {
        items.joinToString()
        return true
    }
}
