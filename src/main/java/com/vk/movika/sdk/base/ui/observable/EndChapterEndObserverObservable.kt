/*
 * Acts as one OnEndChapterEndListener and relays each onLastChapterEnd call, which carries no
 * arguments, to the listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnEndChapterEndListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class EndChapterEndObserverObservable : ListenerBroadcaster<OnEndChapterEndListener>(), OnEndChapterEndListener {
    override fun onLastChapterEnd() {
        forEachObservers { it.onLastChapterEnd() }
    }

    override fun logName(): String = "EndChapterEndObservable"
}
