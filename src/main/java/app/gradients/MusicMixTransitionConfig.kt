/*
 * Immutable settings for one gradient transition: source and target palettes, circles and shapes,
 * a duration in milliseconds, an easing function that defaults to easeOut, and an end callback
 * that does nothing by default.
 */
package app.gradients

data class MusicMixTransitionConfig(
    val sourcePalette: GradientPalette,
    val targetPalette: GradientPalette,
    val sourceCircle: Shadow,
    val targetCircle: Shadow,
    val sourceShape: Shape2,
    val targetShape: Shape2,
    val durationMs: Long,
    val easingStrategy: (Float) -> Float = ::easeOut,
    val onAnimationEnd: () -> Unit = {},
) {
    // Lists every constructor property in declaration order; the two function fields print
    // whatever the function object's own toString returns.
    override fun toString(): String =
        "MusicMixTransitionConfig(sourcePalette=$sourcePalette, " +
                "targetPalette=$targetPalette, " +
                "sourceCircle=$sourceCircle, " +
                "targetCircle=$targetCircle, " +
                "sourceShape=$sourceShape, " +
                "targetShape=$targetShape, " +
                "durationMs=$durationMs, " +
                "easingStrategy=$easingStrategy, " +
                "onAnimationEnd=$onAnimationEnd)"
}
