/*
 * Keeps the activity's easter egg popups in step with the loader's list while the activity is at
 * least started. Three kinds of trigger reach showIfStarted: screen changes, model.easterEggs
 * emissions, and model events that make the model reload, which happens only with the queue
 * feature on. A trigger that arrives below STARTED only sets pendingShow, and a sync posted at
 * ON_START consumes it. shownPopups holds what is displayed, and each sync compares it with the
 * fresh list.
 */
package com.vk.libeasteregg.presentation

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.Dismissible
import app.dispatch.Cancellable
import app.easteregg3.EasterEggModel
import app.easteregg3.EasterEggPopup
import app.easteregg3.EasterEggPopupLoader
import app.tracking.ScreenChangeCallback
import app.tracking.TrackingHub
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.toggle.Features

/**
 * Presentation Layer: Управляет display логикой пасхалок.
 *
 * Отвечает за:
 * - Отслеживание lifecycle Activity
 * - Управление отображением popup-ов на экране
 * - Делегирование бизнес-логики в EasterEggModel
 * - Добавление tracking callbacks
 */
class EasterEggsUi(
    private val activity: AppCompatActivity,
    private val model: EasterEggModel,
    private val dataExtractHelper: Lazy<EasterEggPopupLoader>,
    private val popupShowHelper: Lazy<EasterEggPopup>
) {

    /**
     * EggPopup defines no equals, so syncPopups matches entries by easterEggWithPosition rather
     * than by set lookups.
     */
    private val shownPopups = HashSet<EggPopup>()
    /**
     * True when a trigger arrived below STARTED; only resumePending clears it, after the next
     * ON_START.
     */
    private var pendingShow = false

    /**
     * Registered at ON_CREATE and removed at ON_DESTROY, so screen changes reach this object only
     * in between.
     */
    private val screenChangeCallback = object : ScreenChangeCallback {
        override fun onScreenChanged(from: UiTrackingScreen, to: UiTrackingScreen) {
            showIfStarted()
        }
    }

    init {
        // Подписка на Activity lifecycle
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
            private val resumeRunnable = Runnable { resumePending() }

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        TrackingHub.addScreenChangeListener(screenChangeCallback)
                    }
                    Lifecycle.Event.ON_START -> {
                        // The sync runs on a later main-looper turn, not inside the ON_START
                        // callback; ON_STOP drops it if it has not run yet.
                        mainHandler.post(resumeRunnable)
                    }
                    Lifecycle.Event.ON_STOP -> {
                        mainHandler.removeCallbacks(resumeRunnable)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        TrackingHub.removeScreenChangeListener(screenChangeCallback)
                    }
                    else -> {}
                }
            }

            // Syncs only when a trigger was missed while stopped; otherwise a start leaves the
            // popups as they are.
            private fun resumePending() {
                if (pendingShow) {
                    pendingShow = false
                    syncPopups()
                }
            }
        })

        // Подписка на изменения списка в Model
        model.easterEggs
            .subscribe { showIfStarted() }
            .disposeOnDestroy(activity)

        // Подписка на события (если queue включена)
        if (Features.Type.FEATURE_EASTER_EGGS_QUEUE.isEnabled()) {
            // Events show nothing here by themselves; each one only asks the model to reload its
            // eggs.
            model.observeEvent { model.reloadEasterEggs() }
                .cancelOnDestroy(activity)
        }
    }

    // Отменяет при ON_DESTROY владельца или сразу, если он уже уничтожен
    fun Cancellable.cancelOnDestroy(lifecycleOwner: LifecycleOwner) {
        // An observer added to a destroyed lifecycle would never receive ON_DESTROY, hence the
        // immediate cancel in the else branch.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        this@cancelOnDestroy.cancel()
                    }
                }
            })
        } else {
            cancel()
        }
    }

    private fun showIfStarted() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            syncPopups()
        } else {
            pendingShow = true
        }
    }

    private fun syncPopups() {
        val rawList = dataExtractHelper.value.buildEasterEggList()

        // Убираем popup, которые больше не в списке
        shownPopups
            .filter { popup -> rawList.all { it != popup.easterEggWithPosition } }
            .forEach { popup ->
                popup.popup?.dismiss()
                // Removing from shownPopups inside forEach works because filter already copied the
                // matches into a separate list.
                shownPopups.remove(popup)
            }

        // Добавляем новые popup-и
        rawList
            .filter { eggPlacement -> shownPopups.all { it.easterEggWithPosition != eggPlacement } }
            .forEach { eggPlacement ->
                val popup = popupShowHelper.value.showEasterEgg(
                    activity = activity,
                    easterEgg = eggPlacement.easterEgg,
                    position = eggPlacement.position
                )
                // Example: with A and B shown and a fresh list of B and C, the first pass
                // dismisses and drops A, this pass shows and records C, and B is untouched.
                shownPopups.add(EggPopup(easterEggWithPosition = eggPlacement, popup = popup))
                // Only newly shown placements are logged, so a popup kept across syncs is logged
                // once.
                model.logEggShow(eggPlacement.easterEgg, eggPlacement.position)
            }
    }

    /**
     * A null popup is still recorded, so its placement is not shown again while listed; removing
     * it just skips dismiss.
     */
    class EggPopup(
        val easterEggWithPosition: EasterEggPopupLoader.EasterEggPlacement,
        val popup: Dismissible?
    )
}
