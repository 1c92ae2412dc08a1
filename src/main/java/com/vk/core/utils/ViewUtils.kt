/*
 * Helpers for diagnosing an Activity's window and view hierarchy. dumpWindowTree hands the decor
 * view to dumpView, which fills a buffer through the recursive dumpViewTree. Each line shows
 * dashes for depth, the resource name and the class name, and each level of children adds two more
 * dashes.
 */
package com.vk.core.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * True when the translucent status or navigation flag is set, or when the decor background is a
 * ColorDrawable with alpha below 255. Any other background type counts as opaque.
 */
fun Activity.isWindowTranslucent(): Boolean {
    val winFlags = window.attributes.flags
    return winFlags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
            || winFlags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0
            || window.decorView.background
        ?.let { it as? ColorDrawable }
        ?.let { it.alpha < 255 }
        ?: false
}

fun dumpViewTree(out: StringBuilder, view: View, depth: Int = 0) {
    out.append(indent(depth) + getViewResourceName(view) + ":" + view.javaClass.name + "\n")
    if (view is ViewGroup) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            dumpViewTree(out, child, depth + 2)
        }
    }
}

fun dumpWindowTree(activity: Activity): String {
    return if (activity.window == null) "no_window" else dumpView(activity.window.decorView)
}

fun dumpView(view: View): String {
    val sb = StringBuilder()
    dumpViewTree(sb, view)
    return sb.toString()
}

fun indent(depth: Int): String {
    return "-".repeat(depth)
}

/**
 * Any exception while looking up the name, such as an id with no resource entry, leaves the
 * "FAILED_TO_GET_ID" name in place.
 */
fun getViewResourceName(view: View?): String {
    var name = "FAILED_TO_GET_ID"
    try {
        name = if (view == null) {
            "null"
        } else if (view.id == View.NO_ID) {
            "NO_ID"
        } else view.context.resources.getResourceName(view.id)
    } catch (e: Throwable) {
        // keeps the fallback name
    }

    return name
}
