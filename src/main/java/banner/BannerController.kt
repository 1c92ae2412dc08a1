package banner

/**
 * The banner over a chat's message list; it is shown only while the chat is started.
 */
class BannerController {
    var isStarted = false
        private set

    fun setStarted(started: Boolean) {
        isStarted = started
    }

    fun onPause() {
        isStarted = false
    }
}
