package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.SeekingStateListener

/**
 * Calls onChange(true) on the given SeekingStateListener; SeekingStopNotifier passes false
 * instead.
 */
object SeekingStartNotifier : (SeekingStateListener) -> Unit {
    override fun invoke(p1: SeekingStateListener) {
        p1.onChange(true)
    }
}
