package com.vk.im.ui.components.msg_search.analytics

/**
 * The messenger search's analytics: the kinds of click on a search result that it tracks.
 */
object ImSearchAnalytics {
    enum class ClickAction {
        TAP
    }
}
