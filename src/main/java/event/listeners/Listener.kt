/*
 * Listener whose onEvent defaults to a no-op; the companion is a do-nothing instance.
 */
package event.listeners

import music.offline.OfflineMusicMarker

interface Listener {
    fun onEvent(event: OfflineMusicMarker) = Unit

    companion object : Listener
}
