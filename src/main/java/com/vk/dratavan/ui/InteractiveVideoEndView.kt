/*
 * Builds an end-of-video panel from an inflated layout, sized square to Screen.dp(53), with a
 * watch button and a reply button that share one click listener set through
 * setButtonsOnClickListener.
 */
package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vk.core.extensions.setClickListener
import com.vk.extensions.setSize
import com.vk.core.util.Screen
import com.vk.extensions.findViewByIdWithClick
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoIdConstants

class InteractiveVideoEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val activeView: View = this

    private val watchButton: View
    private val replyButton: View

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // With attachToRoot true, the layout's children become children of this LinearLayout, so
        // the button lookups below must run after this call.
        LayoutInflater.from(context).inflate(DrataVanLayouts.interactiveVideoEndView, this, true)

        val size = Screen.dp(53)
        setSize(size, size)

        watchButton = findViewByIdWithClick(VideoIdConstants.watchButton)
        replyButton = findViewByIdWithClick(VideoIdConstants.replyButton)

        // The tags let one shared listener tell which button was clicked from the view it
        // receives.
        watchButton.tag = "watch_interactive"
        replyButton.tag = "end_reply"
    }

    /**
     * Both buttons get the same listener, which may be null.
     */
    fun setButtonsOnClickListener(listener: View.OnClickListener?) {
        replyButton.setClickListener(listener)
        watchButton.setClickListener(listener)
    }

    companion object
}
