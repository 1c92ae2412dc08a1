package com.vk.im.ui.components.msg_search.view

/**
 * Reasons why search UI could be hidden
 *
 */
enum class HideReason {
    /**
     * Back press was pressed
     */
    BACK,

    /**
     * Tapped on empty space in search results
     */
    EMPTY_TAP,

    /**
     * A bottom bar item has been selected
     */
    BOTTOM_BAR,

    /**
     * Up button has been pressed
     *
     */
    NAV_BACK,

    /**
     * Switched to another fragment
     *
     */
    FRAGMENT_SWITCHED,

    /**
     * An error occurred
     *
     */
    ERROR,

    /**
     * A message has been sent
     *
     */
    MSG_SEND,

    /**
     * This search is no longer valid
     *
     */
    INVALIDATE
}
