package com.vk.dratavan.bottomsheet

import com.vk.dratavan.BoolState

/**
 * The contract of the video settings sheets with their opener.
 */
object VideoBottomSheet {

    /** Told what the user picked in a sheet. */
    fun interface Listener {
        fun onEvent(state: BoolState)
    }
}
