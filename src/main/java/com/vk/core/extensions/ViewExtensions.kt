package com.vk.core.extensions

import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * View helpers for callers that use them as static calls: visibility, clicks, margins, padding.
 */
object ViewExtensions {

    private val clickThrottle = ClickThrottle(400L)

    /** The throttle the app's links share, so a quick double tap opens a link once. */
    @JvmStatic
    fun getClickThrottle(): ClickThrottle = clickThrottle

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun setGone(view: View) = view.setGone()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /** Makes [view] visible. */
    @JvmStatic
    fun setVisible(view: View) = view.setVisible(true)

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun isInvisible(view: View): Boolean = view.visibility == View.INVISIBLE

    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
    }

    @JvmStatic
    fun setOnClick(view: View, block: (View) -> Unit) = view.setOnClick(block)

    @JvmStatic
    fun childViews(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) } else emptyList()

    /** The bounds of [view] on the screen. */
    @JvmStatic
    fun getScreenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    @JvmStatic
    fun setStartMargin(view: View, margin: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.marginStart = margin
        view.layoutParams = lp
    }

    @JvmStatic
    fun setBottomMargin(view: View, margin: Int) {
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.bottomMargin = margin
        view.layoutParams = lp
    }

    @JvmStatic
    fun setPaddingBottom(view: View, bottom: Int) = view.setPaddingBottom(bottom)

    @JvmStatic
    fun setPaddingHorizontal(view: View, start: Int, end: Int) {
        view.setPaddingRelative(start, view.paddingTop, end, view.paddingBottom)
    }

    /** Sets the gravity of [view] in a FrameLayout or LinearLayout parent. */
    @JvmStatic
    fun setLayoutGravity(view: View, gravity: Int) {
        when (val lp = view.layoutParams) {
            is FrameLayout.LayoutParams -> lp.gravity = gravity
            is LinearLayout.LayoutParams -> lp.gravity = gravity
            else -> return
        }
        view.requestLayout()
    }

    /** Sets the size of [view] to [size] (x wide, y high). */
    @JvmStatic
    fun applyDimension(view: View, size: Point) {
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(size.x, size.y)
        lp.width = size.x
        lp.height = size.y
        view.layoutParams = lp
    }

    private var lastClickTime = 0L

    /** True for a click that comes within 300 ms of the last accepted one; such a click is dropped. */
    @JvmStatic
    fun shouldSkipClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 300) return true
        lastClickTime = now
        return false
    }
}
