/*
 * A process-wide holder for the application context and a string config map. init stores the
 * context and then resets config to an empty map, so both stay null until init is called.
 */
package com.vk.metrics.eventtracking

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object TrackerConfig {

    var appContext: Context? = null
    var config: Map<String, String>? = null

    fun init(appContext: Context) {
        this.appContext = appContext
        resetConfig(appContext)
    }

    private fun resetConfig(appContext: Context) {
        config = emptyMap()
    }
}
