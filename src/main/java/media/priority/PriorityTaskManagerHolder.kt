/*
 * Holds one process-wide media3 PriorityTaskManager shared by every caller.
 */
package media.priority

import androidx.media3.common.PriorityTaskManager

object PriorityTaskManagerHolder {
  val taskManager = PriorityTaskManager()
}
