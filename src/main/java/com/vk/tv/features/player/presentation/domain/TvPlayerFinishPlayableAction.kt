package com.vk.tv.features.player.presentation.domain

import loading.ContentLoadOptions

/**
 * Defines the action to take when a playable completes.
 */
enum class TvPlayerFinishPlayableAction : ContentLoadOptions {
    SKIP,
    NEXT,
    PREV,
    CURRENT
}
