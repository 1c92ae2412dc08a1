package msglist

import events.ListEvents

/**
 * The message list of a message screen; it reports to the listener it is given.
 */
class ListPresenter {
    var listener: ListEvents? = null
        private set

    fun setListener(listener: ListEvents?) {
        this.listener = listener
    }

    fun destroy() {
        listener = null
    }
}
