package com.vk.core.util

import android.content.Context

object AppContextHolder {
    private var appContext: Context? = null

    /**
     * This is null until setAppContext is called. Callers that use !! throw before then.
     */
    val applicationContext get() = appContext

    /** The app context; throws until setAppContext has been called. */
    @JvmStatic
    val context: Context
        get() = checkNotNull(appContext) { "AppContextHolder.setAppContext has not been called" }

    fun setAppContext(context: Context) {
        appContext = context
    }
}
