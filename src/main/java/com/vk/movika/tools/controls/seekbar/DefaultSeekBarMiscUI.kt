/*
 * A FrameLayout that inflates a fixed layout into itself, finds seven child views and passes them
 * to a SeekBarMiscController, which holds the behavior. The time, duration, mode and flag
 * properties have no backing fields and read and write through the controller. The
 * settings-listener, label and controls methods also forward to it unchanged. The child views are
 * also exposed as public fields, so callers reach the same instances the controller works on.
 */
package com.vk.movika.tools.controls.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.movika.tools.ResourceIds
import com.vk.movika.tools.ResourceLayouts
import androidx.media3.common.util.UnstableApi

class DefaultSeekBarMiscUI @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned last in init, after the Views bundle is built; the properties below keep no state
     * of their own and depend on it.
     */
    private val controller: SeekBarMiscController

    /**
     * These are the same instances handed to the controller, so changing them directly changes
     * what the controller displays.
     */
    val currentTimeLabel: TextView
    val durationLabel: TextView
    val hintLabel: TextView
    val labelsContainer: ViewGroup
    val settingsButton: View
    val timeUiContainer: FrameLayout
    val touchArea: View

    var time: Long
        get() = controller.time
        set(value) {
            controller.time = value
        }

    var duration: Long
        get() = controller.duration
        set(value) {
            controller.duration = value
        }

    var mode: SeekBarMiscUI.Mode
        get() = controller.mode
        set(value) {
            controller.mode = value
        }

    var enableTimeUI: Boolean
        get() = controller.enableTimeUI
        set(value) {
            controller.enableTimeUI = value
        }

    /**
     * Opt-in media3 unstable API, so callers must opt in to UnstableApi to use it.
     */
    @UnstableApi
    var isSettingsEnabled: Boolean
        get() = controller.isSettingsEnabled
        set(value) {
            controller.isSettingsEnabled = value
        }

    init {
        // With attachToRoot set to true, the layout's children are added to this FrameLayout and
        // the call returns this layout, so the lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(ResourceLayouts.defaultSeekBarMiscUi, this, true)

        val currentTimeLabel = view.findViewById<TextView>(ResourceIds.currentTime)
        val durationLabel = view.findViewById<TextView>(ResourceIds.duration)
        val hintLabel = view.findViewById<TextView>(ResourceIds.hint)
        val labelsContainer = view.findViewById<ViewGroup>(ResourceIds.labelsContainer)
        val settingsButton = view.findViewById<View>(ResourceIds.settingsButton)
        val timeUiContainer = view.findViewById<FrameLayout>(ResourceIds.timeUiContainer)
        val touchArea = view.findViewById<View>(ResourceIds.touchArea)

        // Constructor arguments are positional, so this order must match the declaration of Views.
        val views = SeekBarMiscController.Views(
            currentTimeLabel,
            durationLabel,
            hintLabel,
            labelsContainer,
            settingsButton,
            timeUiContainer,
            touchArea
        )

        this.currentTimeLabel = currentTimeLabel
        this.durationLabel = durationLabel
        this.hintLabel = hintLabel
        this.labelsContainer = labelsContainer
        this.settingsButton = settingsButton
        this.timeUiContainer = timeUiContainer
        this.touchArea = touchArea

        controller = SeekBarMiscController(context, views)
    }

    /**
     * Callers should keep the same listener instance to pass to removeOnSettingsClickListener
     * later.
     */
    @UnstableApi
    fun addOnSettingsClickListener(onClick: OnSettingsClickListener) {
        controller.addOnSettingsClickListener(onClick)
    }

    @UnstableApi
    fun removeOnSettingsClickListener(onClick: OnSettingsClickListener) {
        controller.removeOnSettingsClickListener(onClick)
    }

    /**
     * Labels are set per time value, and removeLabel takes that same time.
     */
    fun setLabel(time: Long, label: Label) {
        controller.setLabel(time, label)
    }

    /**
     * Passes a caller-supplied controls view and its layout params through to the controller.
     */
    fun setControls(view: View, params: ViewGroup.LayoutParams) {
        controller.setControls(view, params)
    }

    fun removeLabel(time: Long) {
        controller.removeLabel(time)
    }

    fun removeAllLabels() {
        controller.removeAllLabels()
    }
}
