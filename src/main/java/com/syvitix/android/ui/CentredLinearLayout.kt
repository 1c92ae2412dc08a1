/*
 * Horizontal layout that measures its children at their natural width and then picks its gravity:
 * content that fits is centred, and wider content is aligned to the start.
 */
package com.syvitix.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

class CentredLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Centres the children, but aligns them to the start once they overflow the available width.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width != minimumWidth) {
            minimumWidth = width
        }
        // A spec of 0 is UNSPECIFIED, so children get their natural width, while minimumWidth
        // keeps the result at least the available width, e.g. 300 available and 250 of content
        // measures 300.
        super.onMeasure(0, heightMeasureSpec)
        val sdkGravity = sdkGravity
        // A layout with no gravity set is also centred, even when its content overflows.
        val gravity = if (measuredWidth <= width || sdkGravity == Gravity.NO_GRAVITY) {
            // Returns early when already centred, so gravity is not set again.
            if (sdkGravity != Gravity.CENTER_HORIZONTAL) Gravity.CENTER_HORIZONTAL else return
        } else {
            Gravity.START
        }
        this.gravity = gravity
    }

    private val sdkGravity: Int get() = gravity
}
