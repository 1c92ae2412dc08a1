/*
 * Ignores the first argument and passes the second to setAlphas, alongside the view's current
 * seekIsEnabledAlpha.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekDisabledAlphaSetter(private val view: DefaultSeekBarView) : (Int, Int) -> Boolean {
    override fun invoke(p1: Int, p2: Int): Boolean {
        // Calling invoke(0, 128) sets the first alpha to 128.
        view.setAlphas(p2, view.seekIsEnabledAlpha)
        return true
    }
}
