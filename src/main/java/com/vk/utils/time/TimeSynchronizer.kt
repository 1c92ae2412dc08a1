package com.vk.utils.time

import android.content.Context
import com.vk.core.network.ServerTimeManager

/**
 * Keeps the offset between the device clock and the server clock: dropped when the device time
 * changes, read again from where it was stored when a sync is asked for.
 */
object TimeSynchronizer {

    fun invalidate() {
        ServerTimeManager.setDirty(true)
    }

    fun requestSync(context: Context) {
        ServerTimeManager.timeDiff = com.vk.core.preference.Preference.getDefaultPrefs().getLong("im_server_time_diff", 0)
        ServerTimeManager.setDirty(false)
    }
}
