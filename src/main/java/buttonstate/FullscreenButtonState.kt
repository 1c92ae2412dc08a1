package buttonstate

/**
 * What the player controls bind to the fullscreen button: whether it may be shown and whether the
 * player is in fullscreen now (which picks the exit icon).
 */
data class FullscreenButtonState(
    val canShowButton: Boolean,
    val isInFullscreen: Boolean,
)
