package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vk.core.util.Screen

/**
 * How tall a sheet opens: the part of the window's height that [config] gives for the current
 * orientation.
 */
class SheetHeightController(private val context: Context, private val config: Config) {

    /** The opened sheet's height as a part of the window's: [portraitRatio] upright, [landscapeRatio] sideways. */
    class Config(private val portraitRatio: Float, private val landscapeRatio: Float) {
        fun getRatio(context: Context): Float = if (Screen.isLandscape(context)) landscapeRatio else portraitRatio
    }

    fun applyTo(behavior: BottomSheetBehavior<*>, windowHeight: Int) {
        behavior.peekHeight = (windowHeight * config.getRatio(context)).toInt()
    }
}
