/*
 * Ignores the first argument and passes the second to setAlphas, alongside the view's current
 * seekIsDisabledAlpha.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekEnabledAlphaSetter(private val view: DefaultSeekBarView) : (Int, Int) -> Boolean {
    override fun invoke(p1: Int, p2: Int): Boolean {
        // Calling invoke(0, 200) sets the second alpha to 200.
        view.setAlphas(view.seekIsDisabledAlpha, p2)
        return true
    }
}
