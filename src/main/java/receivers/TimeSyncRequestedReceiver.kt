/*
 * On any broadcast delivered to it, invalidates the time synchronizer and then requests a new
 * sync.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vk.utils.time.TimeSynchronizer

class TimeSyncRequestedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both calls run in this order on every broadcast, whatever the intent's action or extras.
        TimeSynchronizer.invalidate()
        TimeSynchronizer.requestSync(context)
    }
}
