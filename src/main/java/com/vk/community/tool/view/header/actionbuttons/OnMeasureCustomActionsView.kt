package com.vk.community.tool.view.header.actionbuttons

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout


internal class OnMeasureCustomActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Actions run in list order on every measure. Each one is followed by a full re-measure, so n
     * actions cost n + 1 passes. An empty list gives a single pass.
     */
    var onMeasureCustomActions: List<() -> Unit> = emptyList()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each action may change the children, so measure again after it
        onMeasureCustomActions.forEach {
            it()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
