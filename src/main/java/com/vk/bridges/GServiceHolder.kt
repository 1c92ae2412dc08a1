package com.vk.bridges

import android.app.Activity

/**
 * The Google services bridge: a screen that uses them attaches its activity. This build sets up no
 * Google services, so attaching does nothing.
 */
object GServiceHolder {

    interface GService {
        fun attach(activity: Activity)
    }

    private val service: GService = object : GService {
        override fun attach(activity: Activity) = Unit
    }

    @JvmStatic
    fun get(): GService = service
}
