package viewstate

/**
 * What the player controls bind to the cast label: its text and whether it shows.
 */
data class CastTextState(
    val text: CharSequence?,
    val isVisible: Boolean,
)
