package com.vk.movika.sdk

import android.view.View
import com.vk.movika.sdk.android.defaultplayer.control.ControlView

/**
 * Focus state of an interactive container's controls: the controls that take focus, in the order
 * they were added, and the view that holds focus now.
 */
class InteractiveContainerState {
    val focusables = ArrayList<ControlView>()
    var focusedView: View? = null

    fun addFocusable(view: ControlView) {
        focusables.add(view)
    }

    /** The top edge of the highest focusable control, or 0 when none is left. */
    fun focusThreshold(): Int = focusables.minOfOrNull { it.view.top } ?: 0
}
