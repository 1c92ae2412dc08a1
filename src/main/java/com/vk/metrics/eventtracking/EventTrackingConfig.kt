/*
 * Process-wide tracking config: attach stores the context and resets settings, which stay null
 * until attach or resetSettings runs.
 */
package com.vk.metrics.eventtracking

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object EventTrackingConfig {

    private var appContext: Context? = null

    var settings: Map<String, String>? = null
        private set

    fun attach(context: Context) {
        appContext = context
        resetSettings(context)
    }

    fun resetSettings(context: Context) {
        settings = emptyMap()
    }
}
