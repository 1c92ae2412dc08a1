package viewstate

/**
 * What the player controls bind to the sound-only label: whether it shows.
 */
data class SoundOnlyState(
    val isVisible: Boolean,
)
