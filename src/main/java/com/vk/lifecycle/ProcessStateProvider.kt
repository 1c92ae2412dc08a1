package com.vk.lifecycle

import android.app.ActivityManager
import android.content.Context

/**
 * The state of the app's process as the system ranks it, read anew on each call.
 */
class ProcessStateProvider(private val context: Context) {

    enum class ProcessState {
        Foreground, Visible, Background
    }

    fun getState(): ProcessState {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return when {
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> ProcessState.Foreground
            info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> ProcessState.Visible
            else -> ProcessState.Background
        }
    }
}
