package com.vk.core.util

import android.content.Context

object AppContextHolder {
    private var current: Context? = null

    /**
     * This is null until setAppContext is called. Callers that use !! throw before then.
     */
    val applicationContext get() = current

    /** The app context; throws until setAppContext has been called. */
    @JvmStatic
    val context: Context
        get() = checkNotNull(current) { "AppContextHolder.setAppContext has not been called" }

    /** The app context, as [context]. */
    @JvmStatic
    val appContext: Context
        get() = context

    fun setAppContext(context: Context) {
        current = context
    }
}
