/*
 * Describes the extra seek bar UI that the controller drives: a mode, time and duration readouts,
 * New or Completed labels keyed by position, and a settings button with click listeners.
 */
package com.vk.movika.tools.seekbar

interface SeekBarMiscUI {

    enum class Mode { COMMON, SEEK }

    sealed class Label {
        object New : Label()
        object Completed : Label()
    }

    var mode: Mode

    var time: Long
    var duration: Long

    var isSettingsEnabled: Boolean

    fun setLabel(position: Long, label: Label)
    fun removeLabel(position: Long)
    fun removeAllLabels()

    fun addOnSettingsClickListener(listener: OnClickListener)
    fun removeOnSettingsClickListener(listener: OnClickListener)
}
