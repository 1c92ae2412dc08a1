/*
 * A view that draws nothing of its own and whose height is forced exactly to Screen.dp(8) whatever
 * the parent offers; width follows the parent's spec.
 */
package com.vk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen

class Transparent8DpView : View {

    companion object {
        /**
         * Computed once when the companion is first used and shared by every instance.
         */
        val size = Screen.dp(8)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }
}
