package com.vk.dratavan.api.seek.tracker

/**
 * What a seek was made with, as VideoSeekTracker receives it.
 */
enum class VideoSeekEventSource
