package chatutil

import msglist.MsgListComponent

/**
 * Watches for screenshots while a chat is in front, for the message list it was started with.
 */
class ScreenshotTracker {
    var component: MsgListComponent? = null
        private set

    fun start(component: MsgListComponent) {
        this.component = component
    }

    fun stop() {
        component = null
    }
}
