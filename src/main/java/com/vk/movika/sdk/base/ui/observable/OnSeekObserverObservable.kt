/*
 * Acts as one OnSeekListener and passes each seek position, unchanged, to the listeners it holds;
 * this class keeps no position.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnSeekListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class OnSeekObserverObservable : ListenerBroadcaster<OnSeekListener>(), OnSeekListener {
    override fun onSeek(position: Long) {
        forEachObservers { it.onSeek(position) }
    }

    override fun logName(): String = "OnSeekObservable"
}
