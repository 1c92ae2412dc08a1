package typing

/**
 * Shows who is typing in a chat; paused, it stops showing it.
 */
class TypingController {
    var isPaused = false
        private set

    fun onResume() {
        isPaused = false
    }

    fun onPause() {
        isPaused = true
    }
}
