package scheduling

import android.os.Handler
import android.os.Looper

/**
 * Hands out the handler that player timers post their ticks to: the main thread's.
 */
object SchedulerProvider {
    fun provide(): Handler = Handler(Looper.getMainLooper())
}
