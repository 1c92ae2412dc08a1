/*
 * Keeps one optional Drawable for a View and applies it to that view. init reads the drawable,
 * fillBounds and usePadding from styled attributes and lets the view draw. The view's draw, state,
 * hotspot and size changes go to the matching methods here. setDrawable moves the drawable
 * callback to the view so that drawable invalidations reach it.
 */
package drawables

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.vk.core.extensions.getDrawable
import res.Styleables

/**
 * Class to handle Drawable work like View.drawableStateChanged() and View.onDraw()
 */
class DrawableHolder(
        private val view: View,
        attrs: AttributeSet?,
        defStyle: Int
) {
    private var drawable: Drawable? = null

    val padding = Rect()
    var fillBounds = false
    var usePadding = false

    init {
        val arr = view.context.obtainStyledAttributes(attrs, Styleables.DrawableHolder, defStyle, 0)
        try {
            // A resource id of 0 means the attribute was not set, so the drawable stays null.
            arr.getResourceId(Styleables.DrawableHolder_drawable, 0).takeIf { it != 0 }?.also { resId ->
                setDrawable(getDrawable(view.context, resId))
            }
            fillBounds = arr.getBoolean(Styleables.DrawableHolder_fillBounds, fillBounds)
            usePadding = arr.getBoolean(Styleables.DrawableHolder_usePadding, usePadding)
        } finally {
            // Recycled in finally so the TypedArray is released even if loading the drawable
            // throws.
            arr.recycle()
        }
        // A View with willNotDraw set skips onDraw, so the drawable would never be painted.
        view.setWillNotDraw(false)
    }

    fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    fun jumpTo(x: Float, y: Float) {
        drawable?.setHotspot(x, y)
    }

    fun updateState(state: IntArray) {
        drawable?.also {
            if (it.isStateful) {
                it.state = state
                // Only stateful drawables change look with state; postInvalidate can be called off
                // the main thread.
                view.postInvalidate()
            }
        }
    }

    fun updateDrawableBounds(w: Int, h: Int, oldW: Int, oldH: Int) {
        if (drawable == null) return
        // An unchanged size keeps the current bounds.
        if (w == oldW && h == oldH) return
        // fillBounds wins over usePadding and insets by the view's own padding: w=100, h=50 with
        // 8px padding on each side gives bounds (8, 8, 92, 42).
        if (fillBounds) {
            drawable?.setBounds(view.paddingLeft, view.paddingTop, w - view.paddingRight, h - view.paddingBottom)
        } else if (usePadding) {
            // The background's padding is used, reset to zero if it reports none; with no
            // background, padding keeps its last values, initially zero.
            if (view.background != null && !view.background.getPadding(padding)) {
                padding.set(0, 0, 0, 0)
            }
            drawable?.setBounds(padding.left, padding.top, w - padding.right, h - padding.bottom)
        } else {
            drawable?.setBounds(0, 0, w, h)
        }
    }

    fun setDrawable(newDrawable: Drawable?) {
        if (drawable != null) {
            // Detach the old drawable so it no longer invalidates this view.
            drawable?.callback = null
        }
        drawable = newDrawable
        if (drawable != null) {
            drawable?.callback = view
        }
        view.invalidate()
    }

    fun isCurrentDrawable(drawable: Drawable?): Boolean {
        return drawable == this.drawable
    }

    fun getDrawable(): Drawable? {
        return drawable
    }
}
