/*
 * Scroll view that draws a theme shadow strip across the top of the visible area once content has
 * scrolled, and measures its single child so that short content is stretched to the full viewport
 * height. onSessionEnded reloads the shadow drawable from the theme and redraws.
 */
package com.vk.im.ui.views.call_invite

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ScrollView
import constants.Constants
import app.state.LifecycleListener
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen

internal class AnonymCallJoinScrollView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, set, defStyleAttr), LifecycleListener {
    private var shadow: Drawable? = ThemeUtils.getDrawable(Constants.scroll_shadow)
    private var shadowHeight = Screen.dp(12)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // The canvas is in scrolled coordinates, so bounds starting at scrollY keep the strip at
        // the top of what is on screen; at scrollY 0 nothing is drawn.
        if (scrollY > 0) {
            shadow?.let { shadow ->
                shadow.setBounds(
                    0,
                    scrollY,
                    width,
                    scrollY + shadowHeight
                )
                shadow.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = MeasureSpec.getSize(heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)

        val childView = getChildAt(0)

        if (childView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthChildMeasureSpec =
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
        val heightChildMeasureSpec =
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED)
        // Exact width with unspecified height yields the child's natural content height before
        // ScrollView's own measuring runs.
        measureChild(childView, widthChildMeasureSpec, heightChildMeasureSpec)
        val contentHeight = childView.measuredHeight

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Stretch the content to fill the viewport when it is shorter than it
        if (contentHeight < h) {
            // E.g. viewport 1000 and content 600: the child is remeasured at exactly 1000, while
            // taller content keeps its own height and scrolls.
            childView.measure(
                widthChildMeasureSpec,
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onSessionEnded() {
        shadow = ThemeUtils.getDrawable(Constants.scroll_shadow)
        invalidate()
    }
}
