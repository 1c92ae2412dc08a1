package app.easteregg2

/**
 * How an easter egg appears on screen: where, at what scale, after what delay and for how long (ms),
 * and with which animation.
 */
data class EasterEggAppearance(
    val position: String,
    val scale: Float,
    val animationDelay: Int,
    val animationDuration: Int,
    val animation: EasterEggAnimation?
)
