/*
 * Wraps the second Long in a LongPoint and assigns it to the view's position.
 */
package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.DefaultSeekBarView

class SeekPositionUpdater(private val view: DefaultSeekBarView) : (Long, Long) -> Boolean {
    override fun invoke(p1: Long, p2: Long): Boolean {
        // Calling invoke(0, 5000) sets position to LongPoint(5000).
        view.position = LongPoint(p2)
        return true
    }
}
