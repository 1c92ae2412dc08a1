package chatview

import tracking.TrackedComponent

/**
 * A screen showing one chat: the chat's presenters show or hide its background image through it.
 */
interface ChatView : TrackedComponent {
    fun setBackgroundVisible(isBackgroundVisible: Boolean)
}
