/*
 * Ignores both flags and reapplies the view's current seekIsDisabledAlpha and seekIsEnabledAlpha
 * through setAlphas, then returns true.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekAlphaRefresher(private val view: DefaultSeekBarView) : (Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean, p2: Boolean): Boolean {
        view.setAlphas(view.seekIsDisabledAlpha, view.seekIsEnabledAlpha)
        return true
    }
}
