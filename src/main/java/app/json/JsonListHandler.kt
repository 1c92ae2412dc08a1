package app.json

import app.stats.NavEntry
import com.google.gson.JsonObject

/**
 * Handler for a list of JSON items.
 */
interface JsonListHandler {
    /**
     * The default implementation returns true for every list.
     */
    fun handle(items: List<JsonObject>, navEntry: NavEntry): Boolean
}
