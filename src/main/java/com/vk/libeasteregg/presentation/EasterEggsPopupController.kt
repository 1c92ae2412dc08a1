/*
 * Keeps easter-egg popups on the activity in step with the eggs the interactor loads. Three things
 * call tryShow: screen changes reported by UiTracking, the presenter's egg subject and, when the
 * queue feature is on, a scheduled update. If the activity is below STARTED, a call only sets
 * refreshEaster, and the next ON_START posts showPending to run the sync it skipped. shownItems
 * holds the popups currently up, and both steps of a sync compare against it.
 */
package com.vk.libeasteregg.presentation

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.ui.tracking.ScreenChangeListener
import com.vk.core.ui.tracking.UiTracking
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.util.PopupDialog
import com.vk.toggle.Features
import syncapi.Subscription
import java.util.HashSet

class EasterEggsPopupController(
    private val activity: AppCompatActivity,
    private val interactor: EasterEggPresenter,
    private val easterEggsInteractor: Lazy<EasterEggsInteractor>,
    private val easterEggPopupFactory: Lazy<EasterEggPopupFactory>,
) {
    /**
     * Set when a sync was skipped because the activity was not started; showPending clears it.
     */
    private var refreshEaster: Boolean = false
    private val shownItems = HashSet<ShownPopup>()
    private val screenChangeListener = object : ScreenChangeListener {
        override fun onScreenChanged(oldScreen: UiTrackingScreen?, newScreen: UiTrackingScreen?) {
            tryShow()
        }
    }
    private val lifecycleObserver = object : LifecycleEventObserver {
        private val handler by lazy { Handler(Looper.getMainLooper()) }
        private val showPending = Runnable { this@EasterEggsPopupController.showPending() }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> UiTracking.addScreenChangeListener(screenChangeListener)
                // The sync is posted rather than run inline, and ON_STOP removes it, so a deferred
                // sync runs only while the activity is started.
                Lifecycle.Event.ON_START -> handler.post(showPending)
                Lifecycle.Event.ON_STOP -> handler.removeCallbacks(showPending)
                Lifecycle.Event.ON_DESTROY -> UiTracking.removeScreenChangeListener(screenChangeListener)
                else -> {}
            }
        }
    }

    init {
        activity.lifecycle.addObserver(lifecycleObserver)
        interactor.easterEggsSubject
            .O0 { tryShow() }
            .disposeOnDestroy(activity)

        // With the flag off, no update is scheduled, so popups follow only screen changes and the
        // subject.
        if (Features.Type.FEATURE_EASTER_EGGS_QUEUE.isEnabled()) {
            interactor.scheduleAction { interactor.update() }.bindToLifecycle(activity)
        }
    }

    /**
     * Cancels the subscription at ON_DESTROY, or at once if the owner is already destroyed,
     * because a destroyed lifecycle dispatches no further ON_DESTROY.
     */
    private fun Subscription.bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    cancel()
                }
            })
        } else {
            cancel()
        }
    }

    // Popups are only synced while started; otherwise the sync is postponed until ON_START.
    private fun tryShow() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            syncPopups()
        } else {
            refreshEaster = true
        }
    }

    private fun syncPopups() {
        // For example, with A/1 and B/2 shown and B/2 and C/3 loaded, A/1 is dismissed and
        // dropped, B/2 stays, and C/3 is shown and logged.
        val fromStore = easterEggsInteractor.value.loadEggs()
        // filter builds a separate list, so removing from shownItems inside forEach does not
        // change the set being iterated. Items are matched by group and variant.
        shownItems.filter { item -> !fromStore.any { sameEgg(it, item.item) } }
            .forEach {
                it.dialog?.dismiss()
                shownItems.remove(it)
            }

        fromStore.filter { item -> !shownItems.any { sameEgg(it.item, item) } }
            .forEach { item ->

                val dialog = easterEggPopupFactory.value.showEasterEgg(
                    activity,
                    item.group,
                    item.variant
                )
                // Added even when the factory returns no dialog, so the same egg is not shown or
                // logged again on the next sync.
                shownItems.add(ShownPopup(item, dialog))

                interactor.logEggShow(item.group, item.variant)
            }

    }

    class ShownPopup(val item: EasterEggsInteractor.EasterEggItem, val dialog: PopupDialog?)

    private fun sameEgg(a: EasterEggsInteractor.EasterEggItem, b: EasterEggsInteractor.EasterEggItem): Boolean =
        a.group == b.group && a.variant == b.variant

    private fun showPending() {
        // When no sync was skipped, a start does nothing here.
        if (refreshEaster) {
            refreshEaster = false
            syncPopups()
        }
    }
}
