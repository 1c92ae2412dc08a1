/*
 * Declares a frame-layout base whose subclasses show a parameter description text and report taps
 * on a close control through a callback.
 */
package com.vk.search.ui.api.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class ParametersDescriptionView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun setDescription(description: String)

    abstract fun setOnCloseClickListener(clickListener: () -> Unit)
}
