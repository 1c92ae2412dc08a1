package com.vk.security.proxy

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Creates the pending intents that open an activity, keeping the intent's explicit flags.
 */
object PendingIntentProxy {

    @JvmStatic
    fun createPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags)
}
