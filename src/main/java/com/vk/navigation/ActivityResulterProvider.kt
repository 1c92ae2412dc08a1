package com.vk.navigation

/**
 * An activity that hands the results it gets on to the listeners added here.
 */
interface ActivityResulterProvider {
    fun addActivityResultListener(listener: ActivityResultListener)

    fun removeActivityResultListener(listener: ActivityResultListener)
}
