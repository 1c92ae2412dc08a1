/*
 * Display options carried into each row's bind data; both default false.
 */
package com.vk.dratavan.ad.motion.adapter

internal data class VideoMotionFlags(
    val isFullscreen: Boolean = false,
    val forceDark: Boolean = false
)
