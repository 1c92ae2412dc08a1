package com.vk.tv.features.player.presentation.domain

/**
 * Defines the action to take when a playable completes.
 */
enum class TvPlayerFinishPlayableAction {
    SKIP,
    NEXT,
    PREV,
    CURRENT
}
