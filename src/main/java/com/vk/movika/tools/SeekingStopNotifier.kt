package com.vk.movika.tools

import com.vk.movika.tools.controls.seekbar.SeekingStateListener

/**
 * Calls onChange(false) on the given SeekingStateListener; SeekingStartNotifier passes true
 * instead.
 */
object SeekingStopNotifier : (SeekingStateListener) -> Unit {
    override fun invoke(p1: SeekingStateListener) {
        p1.onChange(false)
    }

}
