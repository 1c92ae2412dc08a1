package com.vk.metrics.trackers.my.event

/**
 * The part of the app a foreground rule attributes a screen to.
 */
enum class ForegroundEvent {
    CALLS,
    DATING,
    DZEN,
    FEED,
    MESSENGER,
    SERVICES,
}
