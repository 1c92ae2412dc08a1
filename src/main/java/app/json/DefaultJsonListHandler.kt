package app.json

import app.stats.NavEntry
import com.google.gson.JsonObject as m_2

/**
 * Default handler joins items to a string.
 */
class DefaultJsonListHandler : JsonListHandler {
    /**
     * Returns true for any input, an empty list included.
     */
    override fun handle(items: List<m_2>, navEntry: NavEntry): Boolean {
        items.joinToString()
        return true
    }
}
