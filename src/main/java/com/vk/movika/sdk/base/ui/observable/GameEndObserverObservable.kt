/*
 * Acts as one OnGameEndListener and relays each onGameEnd call, which has no arguments, to the
 * listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnGameEndListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class GameEndObserverObservable : ListenerBroadcaster<OnGameEndListener>(), OnGameEndListener {
    override fun onGameEnd() {
        forEachObservers { it.onGameEnd() }
    }

    override fun logName(): String = "GameEndObservable"
}
