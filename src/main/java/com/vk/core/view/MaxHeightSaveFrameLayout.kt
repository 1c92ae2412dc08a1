/*
 * Frame layout that never measures shorter than the tallest height its parent has offered it.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MaxHeightSaveFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)
        val layoutParamsHeight = layoutParams?.height ?: 0
        // Example: spec 800 over stored 600 saves 800 and keeps the parent's spec; a later spec
        // 500 becomes exactly 800. Negative match_parent or wrap_content values are always
        // replaced.
        val newHeightMeasureSpec = if (specHeight > layoutParamsHeight) {
            layoutParams?.height = specHeight
            heightMeasureSpec
        } else {
            MeasureSpec.makeMeasureSpec(layoutParamsHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

}
