package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var ctx = context
        // This unwraps ContextWrapper layers until it finds an Activity. It returns null when the
        // chain ends at a non-wrapper.
        while (true) {
            if (ctx is Activity) {
                return ctx
            }
            if (ctx !is ContextWrapper) {
                return null
            }
            ctx = ctx.baseContext
        }
    }
}
