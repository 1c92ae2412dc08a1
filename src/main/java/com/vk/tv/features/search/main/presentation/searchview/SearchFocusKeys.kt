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

    /** The element that takes focus when the screen opens. */
    fun initialFocus(): FocusKey = stringFocusKey("initial")

    /** The side sheet shown when the content is restricted. */
    fun restrictionSideSheet(): FocusKey = stringFocusKey("restrictionSideSheet")
}
