package com.vk.core.snackbar

/**
 * Why a snackbar went away: its time ran out, it was swiped off, or it was hidden by a call.
 */
enum class HideReason {
    Timeout,
    Swipe,
    Manual
}
