package ads

import session.SessionListener

/**
 * Watches the ads of a playback session and tells its listeners.
 */
interface AdsObserver {
    fun addListener(listener: SessionListener)
    fun removeListener(listener: SessionListener)
}
