/*
 * Ignores both floats, requests a new layout of the view, then calls refreshMetrics and returns
 * true.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekMetricsRefresher(private val view: DefaultSeekBarView) : (Float, Float) -> Boolean {
    override fun invoke(p1: Float, p2: Float): Boolean {
        view.requestLayout()
        view.refreshMetrics()
        return true
    }
}
