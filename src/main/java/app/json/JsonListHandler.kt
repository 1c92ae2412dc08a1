package app.json

import app.stats.NavEntry
import com.google.gson.JsonObject as m_2

/**
 * Handler for a list of JSON items.
 */
interface JsonListHandler {
    /**
     * The default implementation returns true for every list.
     */
    fun handle(items: List<m_2>, navEntry: NavEntry): Boolean
}
