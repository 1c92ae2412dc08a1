/*
 * Values passed to MsgSearchView.hide to say why the search view is being closed.
 */
package com.vk.im.ui.components.msg_search.list

enum class HideReason {
    BACK, EMPTY_TAP, BOTTOM_BAR, NAV_BACK, FRAGMENT_SWITCHED, ERROR, MSG_SEND, INVALIDATE;
}
