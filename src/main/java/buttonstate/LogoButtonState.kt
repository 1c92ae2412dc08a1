package buttonstate

/**
 * What the player controls bind to their button: whether it may be shown.
 */
data class LogoButtonState(
    val canShowButton: Boolean,
)
