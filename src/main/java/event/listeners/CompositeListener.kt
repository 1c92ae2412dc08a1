/*
 * Merges four listener interfaces into one; the companion object overrides nothing, so it is a
 * ready instance built only from their default members.
 */
package event.listeners

import listeners.delegate.DelegateListener
import listeners.primary.PrimaryListener
import listeners.secondary.SecondaryListener
import music.offline.OfflineMusicMarker

interface CompositeListener : PrimaryListener, SecondaryListener, DelegateListener, OfflineMusicMarker {
    companion object : CompositeListener
}
