/*
 * Runs an optional callback after each measure pass of an otherwise ordinary LinearLayout, so an
 * owner can react once sizes are known.
 */
package com.vk.movika.sdk.android.defaultplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

internal class MeasureLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var onMeasureCallback: (() -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Called after super.onMeasure, so the measured sizes are already set when the callback
        // runs.
        onMeasureCallback?.invoke()
    }
}
