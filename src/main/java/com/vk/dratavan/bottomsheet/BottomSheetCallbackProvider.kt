package com.vk.dratavan.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Makes a sheet callback when a [CompositeBottomSheetCallback] first needs it.
 */
fun interface BottomSheetCallbackProvider {
    fun provide(): BottomSheetBehavior.BottomSheetCallback
}
