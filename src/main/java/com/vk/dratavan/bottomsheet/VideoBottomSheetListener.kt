package com.vk.dratavan.bottomsheet

/**
 * Told of the option chosen in a video's bottom sheet.
 */
interface VideoBottomSheetListener {
    fun onOptionSelected(option: VideoBottomSheetOptions)
}
