package com.vk.dratavan.api.seek.tracker

/**
 * The player's screen mode when a seek was made, as VideoSeekTracker receives it.
 */
enum class VideoSeekEventScreenMode
