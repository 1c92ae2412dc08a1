package com.vk.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Lays its children out in one row. A child whose params are `fluid` takes the room the others
 * leave (growing or shrinking to fit it); the others keep their own width.
 */
open class FluidHorizontalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
    }

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    open class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height) {

        var fluid: Boolean = false
            set(value) {
                field = value
                weight = if (value) 1f else 0f
            }
    }
}
