package com.vk.dratavan.live.views.chat

/**
 * Chat presenter types; ButtonState is the state of the chat's send button that loadMessages gives.
 */
class LiveChatPresenter2 {
    enum class ButtonState
}
