/*
 * Keeps the current easter egg list in a BehaviorSubject that starts empty and is republished by
 * update(). update() runs on a ten-minute tick timer, on account changes, and after the fetch and
 * play requests complete. Both triggers are subscribed on the first onResume only, and the timer
 * pauses in onPause. An egg is loaded only while enabledCheck passes and the account is logged in;
 * otherwise an empty list is published. Statistics events for egg shows, popup shows and popup
 * actions are sent from here too.
 */
package com.vk.libeasteregg.presentation

import android.app.Activity
import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.subscribeCompletableWith
import com.vk.core.extensions.subscribeFlowableWith
import com.vk.core.extensions.subscribeSingleWith
import com.vk.core.timer.TickTimer
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.util.UiThread
import com.vk.lifecycle.Lifecycle2
import com.vk.metrics.eventtracking.EventTracking
import com.vk.stat.scheme.SchemeStat
import easteregg.EasterEgg
import easteregg.EasterEggPosition
import io.reactivex.rxjava3.subjects.BehaviorSubject
import me0.b_2
import app.stats.events.EasterEggStatEvent
import sync.SyncHandle
import java.util.concurrent.TimeUnit

class EasterEggPresenter(private val enabledCheck: () -> Boolean, private val repository: EasterEggsApi) {

    /**
     * New subscribers receive the latest list at once; it starts empty, so observers never wait
     * for a first value.
     */
    val easterEggsSubject = BehaviorSubject.createDefault<List<EasterEgg>>(emptyList())

    private val onBridgeEvent = AccountBridge.AccountListener {
        // Вызов update() переносится на главный поток
        UiThread.postAction(::update)
    }

    init {
        Lifecycle2.register(object : Lifecycle2.LifecycleCallbacks {

            private val timer =
                TickTimer(updateIntervalMs, b_2.e())
            // Stops the account listener and tick subscription from being added again on later
            // resumes; it is never reset to false.
            private var subscribed = false

            override fun onPause() {
                timer.pause()
            }

            override fun onResume(activity: Activity) {
                if (!subscribed) {
                    AccountBridgeHolder.get().addListener(onBridgeEvent)
                    timer.ticks().subscribeFlowableWith(onNext = { update() })
                    subscribed = true
                }
                // Runs on every resume, including the first, so the timer restarts after each
                // onPause.
                timer.resume()
            }
        })
    }

    fun update() {
        // Checked on every call, so a tick or account event after logout or disabling clears the
        // list instead of loading.
        if (enabledCheck() && AccountBridgeHolder.get().isLoggedIn()) {
            repository.getEggs()
                .z(VkExecutors.mainScheduler())
                .subscribeSingleWith(
                    onSuccess = { easterEggsSubject.onNext(it) },
                    onError = { EventTracking.logError(it) }
                )
        } else {
            clearEasterEggs()
        }
    }

    fun clearEasterEggs() {
        easterEggsSubject.onNext(emptyList())
    }

    fun fetchEasterEggById(easterEgg: EasterEgg) {
        // The list is cleared before the request so observers drop the egg at once; update reloads
        // it after the request completes.
        clearEasterEggs()
        repository.getPage(easterEgg.id())
            .C(VkExecutors.ioScheduler())
            .v(VkExecutors.mainScheduler())
            .subscribeCompletableWith(onComplete = ::update, onError = { EventTracking.logError(it) })
    }

    fun playEasterEgg(easterEgg: EasterEgg, position: EasterEggPosition) {
        clearEasterEggs()
        // Same clear-then-reload flow as fetchEasterEggById, but the request uses the egg's group
        // id and the position id.
        repository.getRange(easterEgg.groupId(), positionId = position.id())
            .C(VkExecutors.ioScheduler())
            .v(VkExecutors.mainScheduler())
            .subscribeCompletableWith(onComplete = ::update, onError = { EventTracking.logError(it) })
    }

    fun logEvent(
        type: SchemeStat.TypeEasterEggsItem.EventType,
        easterEgg: EasterEgg,
        easterEggPosition: EasterEggPosition
    ) {
        // The screen is read when the event is built, so it reflects the screen that is current at
        // send time.
        EasterEggStatEvent(
            UiTracking.getEventScreen(),
            SchemeStat.TypeEasterEggsItem(
                easterEgg.groupId(),
                easterEgg.id(),
                easterEggPosition.id(),
                type
            )
        )
            .send()
    }

    fun logEggShow(easterEgg: EasterEgg, position: EasterEggPosition) {
        logEvent(SchemeStat.TypeEasterEggsItem.EventType.EGG_SHOW, easterEgg, position)
    }

    fun logPopupAction(easterEgg: EasterEgg, position: EasterEggPosition) {
        logEvent(SchemeStat.TypeEasterEggsItem.EventType.POPUP_ACTION, easterEgg, position)
    }

    fun logPopupShow(easterEgg: EasterEgg, position: EasterEggPosition) {
        logEvent(SchemeStat.TypeEasterEggsItem.EventType.POPUP_SHOW, easterEgg, position)
    }

    /**
     * Delegates to the repository and returns its SyncHandle unchanged.
     */
    fun scheduleAction(action: () -> Unit): SyncHandle {
        return repository.observeUpdates(action)
    }

    private companion object {
        /**
         * Ten minutes is 600000 ms, the tick interval of the update timer.
         */
        private val updateIntervalMs = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)
    }
}
