/*
 * Clips the frame and its children to a rectangle with rounded corners, radius 4 dp converted to
 * pixels through the display density. The outline provider is attached in init, so subclasses get
 * the same clipping.
 */
package com.vk.emoji

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

open class RoundedCornersFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * At density 2.5 this gives a radius of 10 pixels.
     */
    private val cornerRadius = context.resources.displayMetrics.density * 4

    init {
        outlineProvider = RoundedOutlineProvider(cornerRadius)
    }

    private class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle follows the view's current size each time the outline is requested.
            // Clipping is switched on here, so it is always enabled by the time the outline is
            // used.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
            view.clipToOutline = true
        }
    }
}
