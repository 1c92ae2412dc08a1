package com.vk.tv.features.search.presentation.model

/**
 * A request to capture or restore focus. Each request is a new instance compared by identity, so
 * the same action asked twice is still seen twice.
 */
class TvFocusRequest(
    val action: TvFocusAction,
)
