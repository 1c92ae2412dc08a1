package time

import java.util.Locale

/**
 * Formats a play time given in whole seconds as m:ss, or h:mm:ss from one hour on.
 */
object TimeFormatter {

    private const val PLACEHOLDER = "--:--"

    /**
     * The text shown while no time is known yet.
     */
    fun placeholder(): String = PLACEHOLDER

    fun format(seconds: Int): String {
        val total = seconds.coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, secs)
        }
    }
}
