package app.sessions

/**
 * Listener for session set mutations.
 */
fun interface SessionsChangeListener {
    /**
     * Receives the lists from before and after one mutation, so callers can diff them.
     */
    fun onSessionsChanged(data: SessionsChangeData)
}
