package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

/**
 * Each getter builds a new key from a fixed string on every read.
 */
object SearchFocusKeys {
    val ownerVideosFocusKey: FocusKey
        get() = stringFocusKey("ownerVideos")
    val otherVideosFocusKey: FocusKey
        get() = stringFocusKey("otherVideos")
}
