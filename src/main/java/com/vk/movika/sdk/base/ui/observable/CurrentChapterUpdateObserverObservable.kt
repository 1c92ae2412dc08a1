/*
 * Relays chapter updates to listeners and remembers the latest Chapter, so onAdd replays it to a
 * listener added after an update; clearState forgets it, so nothing is replayed.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class CurrentChapterUpdateObserverObservable : ListenerBroadcaster<OnCurrentChapterUpdateListener>(), OnCurrentChapterUpdateListener {
    /**
     * Null until the first update and again after clearState; onAdd replays nothing while it is
     * null.
     */
    private var chapter: Chapter? = null
    override fun onCurrentChapterUpdate(currentChapter: Chapter) {
        this.chapter = currentChapter

        forEachObservers { it.onCurrentChapterUpdate(currentChapter) }
    }

    override fun clearState() {
        super.clearState()

        this.chapter = null
    }

    override fun onAdd(listener: OnCurrentChapterUpdateListener) {
        super.onAdd(listener)

        chapter?.let { listener.onCurrentChapterUpdate(it) }
    }

    override fun logName(): String = "CurrentChapterUpdateObservable"
}
