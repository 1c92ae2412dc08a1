/*
 * Fetches the ActivityManager system service from the held Context on every invoke, or null if
 * there is none.
 */
package com.vk.lifecycle

import android.app.ActivityManager
import android.content.Context
import app.functions.Function0

internal class ActivityManagerProvider(private val context: Context) : Function0<ActivityManager?> {
    override fun invoke(): ActivityManager? {
        return context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }
}
