package notify

import androidx.core.app.FrameMetricsAggregator as i_2
import store.NotifyStore

class NotifyHolder(val store: NotifyStore) {
    val notifier = i_2()

    companion object {
        // JvmField exposes this pair to Java as a plain static field.
        @Deprecated("")
        @JvmField
        val zeroPair = 0L to 0L
    }
}
