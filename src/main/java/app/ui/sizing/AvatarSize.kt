/*
 * Maps a width to a size step through ascending thresholds; for example, a width of 100 gives 7.
 */
package app.ui.sizing

internal inline fun Float.sizeForWidth(): Float {
    return when {
        this < 58 -> 3f
        this < 76 -> 4f
        this < 96 -> 6f
        this < 122 -> 7f
        this < 166 -> 8f
        else -> 11f
    }
}
