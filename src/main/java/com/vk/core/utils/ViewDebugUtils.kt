/*
 * Debug helpers that check whether an activity window is see-through and dump a view tree as text,
 * one line per view with dashes for depth, the id resource name and the class name.
 */
package com.vk.core.utils

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object ViewDebugUtils {
    @JvmStatic
    fun isWindowTranslucent(activity: Activity) = with(activity) {
        when {
            window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0 -> true
            window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0 -> true
            // Only a ColorDrawable background is inspected; alpha below 255 counts as translucent,
            // and any other background type falls through to false.
            window.decorView.background is ColorDrawable -> (window.decorView.background as ColorDrawable).alpha < 255
            else -> false
        }
    }

    @JvmStatic
    fun appendViewTree(builder: StringBuilder, view: View, indentLevel: Int = 0) {
        builder.append("${indent(indentLevel)}${getViewIdName(view)}:${view.javaClass.name}\n")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                // Each level adds two dashes, so a grandchild's line starts with four.
                appendViewTree(builder, view.getChildAt(i), indentLevel + 2)
            }
        }
    }

    @JvmStatic
    fun dumpWindowHierarchy(activity: Activity): String =
        activity.window?.let { dumpViewHierarchy(it.decorView) } ?: "no_window"

    @JvmStatic
    fun dumpViewHierarchy(view: View) = with(StringBuilder()) {
        appendViewTree(this, view)
        toString()
    }

    @JvmStatic
    fun indent(level: Int) = "-".repeat(level)

    @JvmStatic
    fun getViewIdName(view: View?): String {
        // Any failure, such as an id with no resource name, yields FAILED_TO_GET_ID instead of
        // throwing.
        try {
            return view?.let {
                if (view.id == View.NO_ID) "NO_ID" else view.context.resources.getResourceName(
                    view.id
                )
            } ?: "null"
        } catch (error: Throwable) {
            return "FAILED_TO_GET_ID"
        }
    }
}
