package app.stats

/**
 * The stat target events go to, by its source name (for example "SAK"); equal names are the same
 * target.
 */
data class NavEntry(val source: String) {
    fun source(): String = source
}
