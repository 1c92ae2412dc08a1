/*
 * Enumerates three focus actions: Capture, Restore and Media.
 */
package com.vk.tv.features.search.main.presentation.model

enum class TvFocusAction {
    Capture,
    Restore,
    Media
}
