/*
 * Ignores both floats and calls only refreshMetrics, without requesting a layout, then returns
 * true.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekMetricsUpdater(private val view: DefaultSeekBarView) : (Float, Float) -> Boolean {
    override fun invoke(p1: Float, p2: Float): Boolean {
        view.refreshMetrics()
        return true
    }
}
