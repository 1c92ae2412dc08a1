package com.vk.navigation

import android.app.Activity

/**
 * The app's main and secondary activities, set by the app at start. An intent that opens one of
 * them counts as internal to the navigator.
 */
object RestoreController {
    @JvmStatic
    lateinit var mainActivityClass: Class<out Activity>

    @JvmStatic
    lateinit var secondaryActivityClass: Class<out Activity>
}
