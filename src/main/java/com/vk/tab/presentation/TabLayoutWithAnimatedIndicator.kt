/*
 * Replaces the drawn tab indicator with a real view that slides under the tabs. The constructor
 * moves the first child into a FrameLayout on top of an IndicatorView, and swaps the indicator
 * drawable for a transparent one wrapped in IndicatorDrawable. Each time the superclass sets that
 * drawable's bounds, updateIndicator sizes and shifts the view to match.
 */
package com.vk.tab.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.view.VKTabLayout
import compat.ContextColors
import theme.ThemeColorIds

class TabLayoutWithAnimatedIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VKTabLayout(context, attrs, defStyleAttr) {

    val indicator = IndicatorView(context)
    var rightMargin = 0

    // Контейнер для таба и индикатора
    val container = FrameLayout(context)

    init {
        wrapTabsInContainer()
        setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
        setSelectedTabIndicatorColor(Color.TRANSPARENT)
    }

    // Может вызываться из конструктора суперкласса, когда indicator ещё не создан
    @Suppress("SENSELESS_COMPARISON")
    fun updateIndicator(left: Int, right: Int) {
        // For left 40, right 200 and rightMargin 16 the width is 144; a span narrower than the
        // margin gives 0.
        val width = (right - left - rightMargin).coerceAtLeast(0)

        if (indicator != null) {
            if (indicator.layoutParams.width != width) {
                // The width change is posted rather than applied inside the bounds callback, and
                // only when it differs, so equal spans cause no relayout.
                indicator.post {
                    indicator.layoutParams =
                        (indicator.layoutParams as FrameLayout.LayoutParams).also { params ->
                            params.width = width
                        }
                }
            }

            indicator.translationX = left.toFloat()
        }
    }

    fun wrapTabsInContainer() {
        // The first child is read before removeAllViews detaches it, so it can be re-added under
        // the container.
        val tabList = getChildAt(0) as? LinearLayout

        removeAllViews()

        // Added first, the indicator is drawn beneath the tabs.
        container.addView(
            indicator,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        container.addView(tabList)

        addViewInLayout(
            container,
            0,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun setIndicatorMargins(
        topPx: Int = 0,
        rightPx: Int = 0,
        bottomPx: Int = 0,
        leftPx: Int = 0
    ) {
        // The right margin is not a layout margin; updateIndicator subtracts it from the width on
        // its next call.
        rightMargin = rightPx

        val lp = indicator.layoutParams as FrameLayout.LayoutParams
        lp.apply {
            topMargin = topPx
            bottomMargin = bottomPx
            leftMargin = leftPx
        }
        indicator.layoutParams = lp

        requestLayout()
    }

    override fun setSelectedTabIndicator(tabSelectedIndicator: Drawable?) {
        // Every drawable, null included, is wrapped; zero insets keep the inner bounds equal to
        // the reported ones.
        super.setSelectedTabIndicator(IndicatorDrawable(tabSelectedIndicator))
    }

    inner class IndicatorDrawable(drawable: Drawable?) :
        InsetDrawable(drawable, 0, 0, 0, 0) {
        override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
            super.setBounds(left, top, right, bottom)
            updateIndicator(left, right)
        }
    }

    class IndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : TabView(context, attrs, defStyleAttr) {
        init {
            cardView.outlineSpotShadowColor = ContextColors.getColor(context, ThemeColorIds.indicatorShadowColor)
            setTabSelected(true)
            cardView.layoutParams = (cardView.layoutParams as FrameLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }
}
