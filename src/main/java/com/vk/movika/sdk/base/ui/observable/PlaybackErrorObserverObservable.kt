/*
 * Relays each playback error it receives, as a listener itself, to every registered
 * OnPlaybackErrorListener through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnPlaybackErrorListener

class PlaybackErrorObserverObservable :
    DefaultAbstractObservable<OnPlaybackErrorListener>(), OnPlaybackErrorListener {

    override fun logName(): String = "PlaybackErrorObservable"

    override fun onPlaybackError(error: Throwable) {
        forEachObservers { it.onPlaybackError(error) }
    }
}
