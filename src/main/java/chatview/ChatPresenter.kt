package chatview

import android.view.View

/**
 * Drives the views of a chat screen; bind hands it the screen's root view.
 */
class ChatPresenter {
    var view: View? = null
        private set

    fun bind(view: View) {
        this.view = view
    }
}
