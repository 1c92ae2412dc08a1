/*
 * Ignores both flags, requests a new layout of the view, then calls refreshMetrics and returns
 * true.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekLayoutRefresher(private val view: DefaultSeekBarView) : (Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean, p2: Boolean): Boolean {
        view.requestLayout()
        view.refreshMetrics()
        return true
    }

}
