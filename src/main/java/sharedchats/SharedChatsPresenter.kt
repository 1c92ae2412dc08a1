package sharedchats

/**
 * Presenter of the shared chats screen; the screen is its view.
 */
class SharedChatsPresenter {

    /** The screen that shows the chats shared with a user. */
    interface SharedChatsView
}
