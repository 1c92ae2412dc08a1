/*
 * Keeps the current list of easter eggs in a BehaviorSubject that starts empty and is refreshed
 * from a lazily created ItemSource. Refreshes come from profile changes, from each tick of a
 * ten-minute timer that runs only while an activity is in the foreground, and from finished clicks
 * and dismissals. A refresh publishes the fetched list only for an authorized user with the
 * feature toggle on, and empties the list otherwise. Clicks and dismissals clear the list first,
 * record the change on a background scheduler, then reload on the main scheduler. The track
 * methods send navigation analytics events for egg shows, popup shows and popup actions.
 */
package com.vk.libeasteregg.presentation

import android.app.Activity
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.util.MainThreadHandler
import com.vk.core.timer.IntervalTimer
import com.vk.metrics.eventtracking.EventTracking
import com.vk.stat.scheme.SchemeStat
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import com.vk.lifecycle.ActivityTracker
import app.easteregg2.EasterEgg
import app.easteregg2.EasterEggPosition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.collections.emptyList
import java.util.concurrent.TimeUnit
import feed.items.ItemSource
import stats.nav.NavEasterEggEvent
import cancellation.CountDownCanceller

class EasterEggsPresenter(
    private val eggsSource: Lazy<ItemSource>
) {

    /**
     * createDefault gives each new subscriber the latest list at once, which stays empty until the
     * first successful update.
     */
    private val eggsSubject = BehaviorSubject.createDefault<List<EasterEgg>>(emptyList())

    private val updateListener = CurrentProfile.ProfileListener {
        // The update is posted to the main thread, where the timer ticks also run.
        MainThreadHandler.runOnMain(::update)
    }

    init {
        ActivityTracker.addObserver(object : ActivityTracker.ActivityObserver {
            private val timer = IntervalTimer(UPDATE_INTERVAL_MS, AndroidSchedulers.mainThread())
            private var launched = false
            override fun onForegrounded(activity: Activity) {
                // launched makes this setup one-time: the profile listener and tick subscription
                // are added on the first foregrounding only. The timer restarts on every
                // foregrounding and stops on backgrounding.
                if (!launched) {
                    CurrentProfileHolder.get().addListener(updateListener)
                    timer.ticks().subscribe {
                        update()
                    }
                    launched = true
                }
                timer.start()
            }

            override fun onBackgrounded() {
                timer.stop()
            }
        })
    }

    fun clearEggs() {
        eggsSubject.onNext(emptyList())
    }

    /**
     * Hands out the subject itself, so callers can push lists into it as well as observe it.
     */
    fun getEggsSubject() = eggsSubject

    fun trackEvent(type: SchemeStat.TypeEasterEggsItem.EventType, egg: EasterEgg, position: EasterEggPosition) {
        // Each event carries the current UI ref, the egg's id and eventId, the position's place
        // and the event type.
        NavEasterEggEvent(
            UiTracking.getCurrentRef(),
            SchemeStat.TypeEasterEggsItem(
                egg.id,
                egg.eventId,
                position.place,
                type
            )
        ).send()
    }

    fun trackPopupAction(egg: EasterEgg, position: EasterEggPosition) {
        trackEvent(
            type = SchemeStat.TypeEasterEggsItem.EventType.POPUP_ACTION,
            egg = egg,
            position = position
        )
    }

    fun trackPopupShow(egg: EasterEgg, position: EasterEggPosition) {
        trackEvent(
            type = SchemeStat.TypeEasterEggsItem.EventType.POPUP_SHOW,
            egg = egg,
            position = position
        )
    }

    fun trackEggShow(egg: EasterEgg, position: EasterEggPosition) {
        trackEvent(
            type = SchemeStat.TypeEasterEggsItem.EventType.EGG_SHOW,
            egg = egg,
            position = position
        )
    }

    fun showEgg(egg: EasterEgg, position: EasterEggPosition) {
        // Clearing first hides the eggs at once. After markClicked completes, update runs on the
        // main scheduler. An error is only logged, so the list stays empty until the next update.
        clearEggs()
        eggsSource.value
            .markClicked(egg.id, position.place)
            .subscribeOn(ThreadPools.backgroundScheduler())
            .observeOn(ThreadPools.mainScheduler())
            .subscribe({
                update()
            },{
                EventTracking.logException(it)
            })
    }

    fun loadEggs(egg: EasterEgg) {
        clearEggs()
        // Follows the same flow as showEgg, but the record is keyed by the egg's eventId alone,
        // with no id or place.
        eggsSource.value
            .markDismissed(egg.eventId)
            .subscribeOn(ThreadPools.backgroundScheduler())
            .observeOn(ThreadPools.mainScheduler())
            .subscribe({
                update()
            },{
                EventTracking.logException(it)
            })
    }

    fun subscribe(source: @JvmSuppressWildcards () -> Unit): CountDownCanceller? {
        // Reading eggsSource.value creates the item source if it doesn't exist yet.
        eggsSource.value.addListener(source)
        return null
    }

    fun update() {
        // The sign-in state and the feature toggle are checked on every call, so signing out or
        // turning the feature off empties the list on the next update. A failed fetch is logged
        // and keeps the previous list.
        if (CurrentProfileHolder.get().isAuthorized() && FeatureToggles.isEnabled(Features.Type.FEATURE_EASTER_EGGS)) {
            eggsSource.value
                .getEggs()
                .observeOn(ThreadPools.mainScheduler())
                .subscribe({
                    eggsSubject.onNext(it)
                },{
                    EventTracking.logException(it)
                })
        } else {
            clearEggs()
        }
    }

    companion object {
        /**
         * Ten minutes in milliseconds, which is 600000.
         */
        private val UPDATE_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)
    }
}
