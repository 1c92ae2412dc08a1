package com.vk.im.ui.components.msg_search

/**
 * The state of the search panel; null while it is not open.
 */
sealed interface SearchPanelState {
    /** The panel is open and its pages can be switched. */
    object Active : SearchPanelState
}
