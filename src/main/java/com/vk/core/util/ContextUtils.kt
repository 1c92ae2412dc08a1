/*
 * Walks a Context's ContextWrapper base chain until an Activity turns up, and asks AppOpsManager
 * whether picture-in-picture is allowed for this app.
 */
package com.vk.core.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var ctx = context
        while (true) {
            if (ctx is Activity) {
                return ctx
            }
            // A context that is neither an Activity nor a wrapper ends the walk with null.
            if (ctx !is ContextWrapper) {
                return null
            }
            ctx = ctx.baseContext
        }
    }

    /** The user has turned picture-in-picture off for this app in the system settings. */
    @JvmStatic
    fun isPipDisabled(context: Context): Boolean {
        // With no AppOpsManager available, PiP is reported as enabled.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        // Any mode other than MODE_ALLOWED, including ignored or default, counts as disabled.
        return appOps.unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            context.applicationInfo.uid,
            context.packageName
        ) != AppOpsManager.MODE_ALLOWED
    }
}
