package app.ui

/**
 * The view types of the superapp's entries, one for each kind of entry a list shows.
 */
object EntryViewTypes {
    const val games = 1
    const val miniApps = 2
    const val stories = 3
    const val search = 4
    const val card = 5
    const val notification = 6
    const val menu = 7
    const val feed = 8
}
