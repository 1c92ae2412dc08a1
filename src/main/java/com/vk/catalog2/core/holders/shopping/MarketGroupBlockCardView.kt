/*
 * Widens the card to a fixed exact width when it sits in a slider, and otherwise measures it as a
 * normal CardView.
 */
package com.vk.catalog2.core.holders.shopping

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.vk.core.util.Screen

class MarketGroupBlockCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    /**
     * When true, onMeasure ignores the incoming width spec and derives the width from the parent's
     * measured width.
     */
    var isInSlider: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isInSlider) {
            val parentWidthPadded = (parent as? ViewGroup)?.measuredWidth ?: 0
            val parentPadding = Screen.dp(16)
            val gap = Screen.dp(12)
            val avatarSize = Screen.dp(36)
            val maxWidth = Screen.dp(356)
            val minWidth = Screen.dp(256)
            // The parent width minus padding, gap and avatar is clamped between 256 and 356 dp.
            // With one dp as one pixel, a parent of 400 gives 336, and a parent of 300 gives 236,
            // which is raised to 256. A missing parent counts as 0, so the card gets the minimum
            // width.
            val calculatedWidth = Math.max(Math.min(parentWidthPadded - parentPadding - gap - avatarSize, maxWidth), minWidth)
            val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(calculatedWidth, View.MeasureSpec.EXACTLY)
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
