package msglist

import android.view.View

/**
 * The message list of a chat: its view, whether it is resumed, whether the chat has a background
 * image behind it, and whether the list's optional feature is on.
 */
class MsgListComponent {
    private var view: View? = null
    var isResumed = false
        private set
    var hasBackground = false
        private set
    var isFeatureEnabled = false
        private set

    fun getView(): View? = view

    fun setView(view: View?) {
        this.view = view
    }

    fun setHasBackground(has: Boolean) {
        hasBackground = has
    }

    fun setFeatureEnabled(enabled: Boolean) {
        isFeatureEnabled = enabled
    }

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun destroyView() {
        view = null
    }

    fun destroy() {
        isResumed = false
        view = null
    }
}
