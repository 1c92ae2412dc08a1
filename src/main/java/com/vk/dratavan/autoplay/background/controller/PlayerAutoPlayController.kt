/*
 * When the app goes to the background, or its activity is about to be destroyed, schedules a
 * delayed reset of pooled players and starts watching emitted players. Returning to the foreground
 * cancels both. AutoPlaySubjectHolder implements both the emitter and the observable interfaces,
 * so one subject can feed players from the emitting side to this observer.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import dratavan.autoplay.AutoplayProvider
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.subscribeMaybeLogged
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.media.player.PlayerManagerHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class PlayerAutoPlayController(
    private val autoPlayProvider: AutoplayProvider,
    private val playerRelay: AutoPlayObservable
) : ActivityTracker.ActivityObserver() {

    private var timerDisposable: Disposable? = null
    private var eventsDisposable: Disposable? = null

    override fun onBackgrounded() {
        startAutoPlayTimer()
        observePlayerEvents()
    }

    override fun onAboutToDestroy() {
        startAutoPlayTimer()
        observePlayerEvents()
    }

    override fun onForegrounded(activity: Activity?) {
        cancelTimer()
        cancelPlayerEvents()
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    // After a 10 second delay, either resets pooled players for the current url or releases the player.
    private fun startAutoPlayTimer() {
        val autoPlay = autoPlayProvider.player
        // The action is chosen and its player captured when the timer starts. A stopped or
        // texture-ready player limits the reset to its current url; a null player or any other
        // state resets all pooled players.
        val task = if (autoPlay == null) {
            Action { PlayerManagerHolder.playerManager.resetAllPoolPlayers() }
        } else if (autoPlay.isStopped) {
            Action { PlayerManagerHolder.playerManager.resetAllPoolPlayers(autoPlay.currentUrl) }
        } else if (autoPlay.isTextureReady) {
            Action { PlayerManagerHolder.playerManager.resetAllPoolPlayers(autoPlay.currentUrl) }
        } else {
            Action { PlayerManagerHolder.playerManager.resetAllPoolPlayers() }
        }
        // Only the latest timer can fire. It counts on the low-priority scheduler and runs the
        // reset on the main thread.
        timerDisposable?.dispose()
        timerDisposable = Completable.timer(10000, TimeUnit.MILLISECONDS, ThreadPools.lowPriorityScheduler)
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe(task)
    }

    private fun observePlayerEvents() {
        eventsDisposable?.dispose()
        eventsDisposable = playerRelay.observe()
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribeMaybeLogged {
                // Only a player that is stopped and has no ready texture is released; all other
                // emissions are ignored.
                if (it.isStopped && !it.isTextureReady) {
                    PlayerManagerHolder.playerManager.releasePlayer(it.currentUrl)
                }
            }
    }

    private fun cancelPlayerEvents() {
        eventsDisposable?.dispose()
        eventsDisposable = null
    }

    class AutoPlaySubjectHolder : AutoPlayObservable, AutoPlayEmitter {
        /**
         * A PublishSubject replays nothing, so players emitted before observePlayerEvents
         * subscribes are never seen.
         */
        val subject = PublishSubject.create<AutoPlayController>()

        override fun emit(autoPlay: AutoPlayController) {
            subject.onNext(autoPlay)
        }

        override fun observe(): Observable<AutoPlayController> {
            // hide() keeps callers from casting the stream back to the subject and emitting into
            // it.
            return subject.hide()
        }
    }

    interface AutoPlayObservable {
        fun observe(): Observable<AutoPlayController>
    }

    interface AutoPlayEmitter {
        fun emit(autoPlay: AutoPlayController)
    }

    companion object
}
