/*
 * Names the focusable regions of the search screen as string-based focus keys, and reports whether
 * a given key marks one of the search result sections.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.stringFocusKey

object FocusTargets {
    /**
     * Each read calls stringFocusKey again, so code that compares these keys relies on ==
     * equality, as isSearchSectionFocus does.
     */
    val historyFocus get() = stringFocusKey("history")
    val videosFocus get() = stringFocusKey("videos")
    val playlistsFocus get() = stringFocusKey("playlists")
    val clipsFocus get() = stringFocusKey("clips")
    val authorsFocus get() = stringFocusKey("authors")
    val ownerGridFocus get() = stringFocusKey("ownerGrid")
    val clearFocus get() = stringFocusKey("clear")
    val cancelFocus get() = stringFocusKey("cancel")
    val suggestionsFocus get() = stringFocusKey("suggestions")
    val keyboardFocus get() = stringFocusKey("keyboard")
    val microphoneFocus get() = stringFocusKey("microphone")
    val ownerSearchPreviewFocus get() = stringFocusKey("ownerSearchPreview")
    val restoreFocus get() = stringFocusKey("restore")
    val fullScreenExitFocus get() = stringFocusKey("fullScreenExit")

    /**
     * Only four keys count as sections; playlists, clips and the other targets return false.
     */
    fun isSearchSectionFocus(key: FocusKey): Boolean {
        return key == historyFocus ||
            key == authorsFocus ||
            key == videosFocus ||
            key == ownerSearchPreviewFocus
    }
}
