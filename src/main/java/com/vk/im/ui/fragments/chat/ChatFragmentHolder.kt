package com.vk.im.ui.fragments.chat

/**
 * The chat a message screen is shown for; start runs it once the screen's views are in place.
 */
class ChatFragmentHolder(val fragment: ChatFragment?) {
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    companion object {
        /** The holder of no chat. */
        val instance = ChatFragmentHolder(null)
    }
}
