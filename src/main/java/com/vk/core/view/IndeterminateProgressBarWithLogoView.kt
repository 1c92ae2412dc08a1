/*
 * Builds all its content in the constructor: a vertical linear layout stacks the logo over the
 * spinner and fills the frame.
 */
package com.vk.core.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.util.Screen

/**
 * A full-screen wait view: the app's logo (its launcher icon) above an indeterminate progress
 * bar, both centred.
 */
class IndeterminateProgressBarWithLogoView(context: Context) : FrameLayout(context) {

    init {
        val contentContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Centre gravity puts the stacked pair in the middle of the full-size container.
            gravity = Gravity.CENTER
        }
        contentContainer.addView(AppCompatImageView(context).apply {
            // The application info's icon is the app's manifest icon.
            setImageResource(context.applicationInfo.icon)
        })
        contentContainer.addView(ProgressBar(context).apply {
            isIndeterminate = true
            // Top padding of 16 dp keeps the spinner clear of the logo.
            setPadding(0, Screen.dp(16), 0, 0)
        })
        addView(contentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
