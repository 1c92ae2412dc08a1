package app.state

/**
 * A view or screen told when the session it was set up for ends, so it resolves its themed values again.
 */
interface LifecycleListener {
    fun onSessionEnded()
}
