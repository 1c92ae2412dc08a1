package ru.ok.android.video.controls.models

import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * The controls view that a PlayerControlsViewConfiguration sets up: the root its layout goes into,
 * and the inflating of a layout there with its views bound.
 */
interface ControlsConfigurator {
    val currentRootView: ViewGroup

    fun inflateAndInitLayout(@LayoutRes layoutRes: Int)
}
