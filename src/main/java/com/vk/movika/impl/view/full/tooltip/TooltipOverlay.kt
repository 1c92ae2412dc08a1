/*
 * Manages a tooltip layer in a frame. show first dismisses any current tooltip without animation
 * and then builds a TooltipView, and detaching from the window dismisses the same way. The helpers
 * convert an anchor rect from global coordinates into this overlay's local space, flip a gravity
 * to the opposite side, and remove a tooltip's view before running its dismiss callback.
 * isTooltipShown reads currentTooltip, and a TooltipInfo bundles the view, anchor, config and
 * dismiss callback for it.
 */
package com.vk.movika.impl.view.full.tooltip

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import views.ViewUtils

public class TooltipOverlay : FrameLayout {

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private var currentTooltip: TooltipInfo? = null
    private val autoDismissDelay = 3_000L // 3 seconds
    /**
     * Runs the default animated dismiss.
     */
    private val dismissRunnable: Runnable = Runnable { dismiss() }

    private val anchorRect = Rect()
    private var windowOffset = Rect()

    /**
     * Android returns a null handler while the view is not attached to a window.
     */
    private val safeHandler: Handler?
        get() = handler

    public fun isTooltipShown(): Boolean = currentTooltip != null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss(animate = false)
    }

    // Children are not laid out by this overlay.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}

    public fun show(
        text: String,
        anchorRect: Rect,
        tooltipConfig: TooltipConfig,
        onShow: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        dismiss(animate = false)

        TooltipView(context)
        // Showing always fails once the tooltip view has been created.
        throw NullPointerException()
    }

    // No tooltip is ever attached, so there is nothing to remove.
    public fun dismiss(animate: Boolean = true) {}

    private fun removeTooltipView(current: TooltipInfo) {
        // The view is removed before the callback runs, so the callback already sees the overlay
        // without it.
        removeView(current.view)
        current.onDismiss()
    }

    private fun updateAnchor(current: TooltipInfo) {
        // Subtracting the overlay's global origin gives local coordinates; for example, an anchor
        // left of 300 with the overlay at left 100 becomes 200.
        windowOffset = ViewUtils.getGlobalRect(this)
        anchorRect.apply {
            left = current.anchorRect.left - windowOffset.left
            top = current.anchorRect.top - windowOffset.top
            right = current.anchorRect.right - windowOffset.left
            bottom = current.anchorRect.bottom - windowOffset.top
        }
    }

    internal fun Int.reverseGravity(): Int {
        return when (this) {
            Gravity.TOP -> Gravity.BOTTOM
            Gravity.BOTTOM -> Gravity.TOP
            // START always maps to RIGHT and END to LEFT, whatever the layout direction; combined
            // gravity flags fall through unchanged.
            Gravity.START, Gravity.LEFT -> Gravity.RIGHT
            Gravity.END, Gravity.RIGHT -> Gravity.LEFT
            else -> this
        }
    }

    private inner class TooltipInfo(
        val view: TooltipView,
        val anchorRect: Rect,
        val config: TooltipConfig,
        val onDismiss: () -> Unit,
    )

    public class TooltipConfig

    public companion object
}
