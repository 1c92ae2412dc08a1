/*
 * Queues work at a priority that defaults to LOW. The function is handed an Action2.
 */
package video.queue

import com.vk.dratavan.api.onboarding.QueueItem

interface QueuePusher {
    fun push(priority: QueueItem.Priority = QueueItem.Priority.LOW, function: (Action2) -> Unit)
}
