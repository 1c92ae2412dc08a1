package com.vk.core.util

import android.content.Context

object AppContextHolder {
    private var appContext: Context? = null

    /**
     * This is null until setAppContext is called. Callers that use !! throw before then.
     */
    val applicationContext get() = appContext

    fun setAppContext(context: Context) {
        appContext = context
    }
}
