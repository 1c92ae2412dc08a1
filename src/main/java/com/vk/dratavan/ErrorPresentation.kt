package com.vk.dratavan

/** How a playback error is shown: its message and the line under it (string resource ids). */
data class ErrorPresentation(val messageRes: Int, val detailsRes: Int)
