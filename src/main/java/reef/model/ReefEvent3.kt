package reef.model

import com.vk.elsalio.dto.ReefRequestReason
import java.util.Collections

/**
 * One telemetry snapshot: when and why it was taken, plus the data every tracker emits into it.
 */
class ReefEvent3(
    val reefId: Int,
    val sequenceNumber: Int,
    val timestamp: Long,
    val triggerTimestamp: Long,
    val timezone: Int,
    val applicationStartTime: Long,
    val bootElapsedTime: Long,
    val reason: ReefRequestReason,
    val caller: Any?,
) {
    private val items = Collections.synchronizedList(ArrayList<Any>())

    /** The emitted data, in emission order. */
    val events: List<Any>
        get() = synchronized(items) { ArrayList(items) }

    /** Adds one piece of tracker data to this snapshot. */
    fun emit(item: Any) {
        items.add(item)
    }
}
