/*
 * Pairs a NotifyStore with its own FrameMetricsAggregator, which each new holder creates afresh.
 */
package notify

import androidx.core.app.FrameMetricsAggregator
import store.NotifyStore

class NotifyHolder(val store: NotifyStore) {
    val notifier = FrameMetricsAggregator()

    companion object {
        @Deprecated("")
        @JvmField
        val zeroPair = 0L to 0L
    }
}
