/*
 * Immutable availability flags for KZ_SUB and an extra audio track, both false by default.
 */
package com.vk.dratavan.ui.video2.tooltip

data class TooltipsInfo(
    val isKzSubAvailable: Boolean = false,
    val isExtraAudioTrackAvailable: Boolean = false
)
