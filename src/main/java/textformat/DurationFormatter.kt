package textformat

import java.util.Locale

/** Formats a duration in seconds as a clock: "m:ss", or "h:mm:ss" when it has hours or [withHours]. */
object DurationFormatter {

    @JvmStatic
    fun format(seconds: Int, withHours: Boolean): String {
        val total = seconds.coerceAtLeast(0)
        val h = total / 3600
        val m = total / 60 % 60
        val s = total % 60
        return if (h > 0 || withHours) {
            String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.US, "%d:%02d", m, s)
        }
    }
}
