/*
 * Formats a millisecond duration as mm:ss under an hour and as a plural hours string from an hour
 * up; zero or negative gives "00:00".
 */
package util.format

import android.content.Context
import com.vk.core.extensions.quantityString
import resources.R
import java.util.concurrent.TimeUnit

class DurationFormatter(private val context: Context) {
    fun formatDuration(duration: Long): String {
        return when {
            duration <= 0 -> "00:00"
            else -> TimeUnit.MILLISECONDS.run {
                when (val minutes = toMinutes(duration)) {
                    in 0..59 -> String.format("%02d:%02d", minutes, toSeconds(duration) % 60)
                    else -> context.quantityString(R.plurals.time_format_hours, toHours(duration).toInt())
                }
            }
        }
    }
}
