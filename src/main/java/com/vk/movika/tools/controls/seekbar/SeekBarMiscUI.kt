/*
 * Describes the seek bar's auxiliary UI: time and duration text, a switch between normal and
 * seeking display, settings-button listeners, and markers at time ticks labelled Completed or New.
 */
package com.vk.movika.tools.controls.seekbar

import android.view.View
import android.view.ViewGroup

interface SeekBarMiscUI {

    enum class Mode {
        COMMON,
        SEEK
    }

    sealed class Label {
        object Completed : Label()
        object New : Label()
    }

    var isSettingsEnabled: Boolean

    var enableTimeUI: Boolean

    var duration: Long

    var time: Long

    var mode: Mode

    fun addOnSettingsClickListener(callback: OnClickListener)

    fun removeOnSettingsClickListener(callback: OnClickListener)

    fun setLabel(tick: Long, label: Label)

    fun removeLabel(tick: Long)

    fun removeAllLabels()

    fun setControls(view: View, layoutParams: ViewGroup.LayoutParams)
}
