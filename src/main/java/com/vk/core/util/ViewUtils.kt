package com.vk.core.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.vk.core.extensions.findActivity

object ViewUtils {

    /** Lays [view] out within the system bars. */
    fun setUp(view: View) {
        view.fitsSystemWindows = true
        view.requestApplyInsets()
    }

    fun getColor(view: View, res: Int): Int {
        return ContextCompat.getColor(view.context, res)
    }

    fun getDrawable(view: View, res: Int): Drawable? {
        return AppCompatResources.getDrawable(view.context, res)
    }

    /** The drawable, mutated so that other users of it keep their tint, tinted with [color]. */
    fun tint(drawable: Drawable, color: Int): Drawable = drawable.mutate().apply { setTint(color) }

    /**
     * Searches for activity from the received view
     */
    fun getActivity(view: View?): Activity? {
        var v = view
        do {
            // A null view throws here. Only ancestors' contexts are checked, never the view's own;
            // the first one resolving to an activity wins.
            val viewGroup = v!!.parent as? ViewGroup
            if (viewGroup != null) {
                val context = viewGroup.context
                if (context != null) {
                    val activity = context.findActivity()
                    if (activity != null) return activity
                }
            }
            // Climbing stops at a parent that isn't a ViewGroup.
            v = viewGroup
        } while (v != null)
        return null
    }
}

/** Runs [callback] with the measured size once both sides are above zero: now, or before a later draw. */
fun View.whenMeasured(callback: (width: Int, height: Int) -> Unit) {
    ViewSizeWaiter.whenMeasured(this) { width, height -> callback(width, height) }
}
