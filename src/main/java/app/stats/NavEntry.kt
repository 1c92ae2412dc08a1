package app.stats

/**
 * The screen entry that a navigation stat event was sent from, named by its source.
 */
class NavEntry(private val source: String) {
    fun source(): String = source
}
