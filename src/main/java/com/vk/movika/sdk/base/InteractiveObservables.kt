/*
 * Exposes ten observables of the interactive player, each typed by the listener interface it
 * accepts. A hook registers its listener only on the observable for the event it cares about. The
 * interface only gives access; how and when each observable notifies its listeners is left to the
 * implementing class.
 */
package com.vk.movika.sdk.base

import com.vk.movika.sdk.base.listener.OnContainerEndListener
import com.vk.movika.sdk.base.listener.OnContainerStartListener
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnErrorListener
import com.vk.movika.sdk.base.listener.OnEventInvocationListener
import com.vk.movika.sdk.base.listener.OnFirstChapterStartListener
import com.vk.movika.sdk.base.listener.OnGameEndListener
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.listener.OnSeekListener
import com.vk.movika.sdk.base.listener.PlayPauseListener
import com.vk.movika.sdk.base.ui.observable.AbstractObservable

/**
 * The interactive player's events in one place, for hooks and controls that only listen.
 */
interface InteractiveObservables {
    val logicErrorObservable: AbstractObservable<OnErrorListener>
    val firstChapterStartObservable: AbstractObservable<OnFirstChapterStartListener>
    val gameEndObservable: AbstractObservable<OnGameEndListener>
    val playPauseObservable: AbstractObservable<PlayPauseListener>
    val containerStartObservable: AbstractObservable<OnContainerStartListener>
    val containerEndObservable: AbstractObservable<OnContainerEndListener>
    val historyChangeObservable: AbstractObservable<OnHistoryChangeListener>
    val currentChapterUpdateObservable: AbstractObservable<OnCurrentChapterUpdateListener>
    val eventInvocationObservable: AbstractObservable<OnEventInvocationListener>
    val seekObservable: AbstractObservable<OnSeekListener>
}
