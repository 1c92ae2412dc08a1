package measuring

import android.os.SystemClock
import android.view.View
import com.vk.core.ui.measuring.UiMeasuringScreen
import com.vk.log.L

/**
 * Measures how long a screen takes from its creation to its first laid-out view:
 * create(screen).build() gives the screen's helper, init() starts the clock, and
 * onFragmentViewCreated reports the time once, after the view's first layout pass.
 */
object UiMeasuring {

    fun create(screen: UiMeasuringScreen): Builder = Builder(screen)

    class Builder(private val screen: UiMeasuringScreen) {
        fun build(): Helper = Helper(screen)
    }

    class Helper(val screen: UiMeasuringScreen) {
        private var startMs = 0L

        /** Null until the first view has been measured. */
        var durationMs: Long? = null
            private set

        fun init() {
            startMs = SystemClock.elapsedRealtime()
        }

        fun onFragmentViewCreated(view: View) {
            if (durationMs != null) return
            view.post {
                if (durationMs == null) {
                    val duration = SystemClock.elapsedRealtime() - startMs
                    durationMs = duration
                    L.d("UiMeasuring", screen, duration)
                }
            }
        }
    }
}
