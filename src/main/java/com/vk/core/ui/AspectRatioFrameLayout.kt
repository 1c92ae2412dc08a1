/*
 * A FrameLayout that forces its height to its measured width divided by a ratio read from the
 * aspectRatio XML attribute, which defaults to 1. Assigning a different ratio later starts a new
 * layout pass.
 */
package com.vk.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import res.Styleable

class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var aspectRation = 1f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        context.obtainStyledAttributes(attrs, Styleable.AspectRatioFrameLayout).apply {
            aspectRation = getFloat(Styleable.AspectRatioFrameLayout_aspectRatio, 1f)
            require(!(aspectRation <= 0f)) { "Aspect ration can't be <= 0" }
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height is passed as an exact size. For example, width 300 with ratio 1.5 gives
        // height 200, and toInt truncates any fraction.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((width / aspectRation).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
