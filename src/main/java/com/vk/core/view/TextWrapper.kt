/*
 * A frame layout that accepts one TextView child through the single-argument addView and resets
 * its own height to wrap content on each configuration change.
 */
package com.vk.core.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class TextWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    override fun addView(child: View) {
        if (childCount == 0 && child is TextView) {
            super.addView(child)
        } else {
            throw IllegalStateException("This view supports only one direct TextView child")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        val layoutParams = layoutParams
        // layoutParams can be null when no params have been assigned, and then nothing is changed.
        layoutParams?.height = LayoutParams.WRAP_CONTENT
    }
}
