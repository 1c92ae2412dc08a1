/*
 * Schedules a player-pool reset a fixed delay after the app comes to the foreground or an activity
 * starts. It also starts pooled players for autoplays published through AutoPlaySubject. Both the
 * timer and the subscription are cancelled when an activity stops or multi-window mode changes,
 * and set up again on the next start. Every reset and start picks the new or legacy PlayerManager
 * call from the VIDEO_NEW_POOL flag.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.subscribeOnNext
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.VideoAutoPlay
import com.vk.lifecycle.Lifecycle2
import com.vk.media.player.PlayerManager
import com.vk.toggle.features.VideoFeatures
import videosource.VideoSource
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import dratavan.autoplay.AutoplayProvider

internal class PlayerPoolController(
    private val autoPlayProvider: AutoplayProvider,
    private val subject: AutoPlayObservable
) : Lifecycle2.LifecycleCallbacks() {

    /**
     * With no argument, the reset is done without a video source.
     */
    private fun resetAllPlayers(mediaSourceInfo: VideoSource? = null) {
        if (VideoFeatures.VIDEO_NEW_POOL.isEnabled()) {
            PlayerManager.instance().reset(mediaSourceInfo)
        } else {
            PlayerManager.instance().resetLegacy(mediaSourceInfo)
        }
    }

    private var resetTimer: Disposable? = null

    private var subjectSubscription: Disposable? = null

    override fun onForeground() {
        scheduleReset()
        subscribeAutoPlay()
    }

    override fun onActivityStopped(activity: Activity) {
        cancelResetTimer()
        cancelSubscription()
    }

    override fun onActivityStarted() {
        scheduleReset()
        subscribeAutoPlay()
    }


    override fun onMultiWindowModeChanged(inMultiWindowMode: Boolean) {
        cancelResetTimer()
        cancelSubscription()
    }

    private fun cancelResetTimer() {
        resetTimer?.dispose()
        resetTimer = null
    }

    private fun scheduleReset() {
        // The action is chosen when the reset is scheduled, not when the timer fires. For example,
        // a loading VideoAutoPlay resets with its source, while no player at all gives a full
        // reset. A loading or minified player that is not a VideoAutoPlay, or has no source, gives
        // no reset at all.
        val action = when (val autoPlay = autoPlayProvider.player) {
            null -> Action { resetAllPlayers() }
            else -> when {
                autoPlay.isLoading() -> Action { resetVideoSource(autoPlay, this) }
                autoPlay.minifiedState.isMinified() -> Action {
                    restoreVideoSource(
                        autoPlay,
                        this
                    )
                }

                else -> Action { resetAllPlayers() }
            }
        }

        // Only one reset is ever pending. It fires 10000 ms later on the io scheduler, and the
        // action runs on the main thread.
        resetTimer?.dispose()
        resetTimer = Completable.timer(
            POOL_RESET_TIMEOUT_MS, TimeUnit.MILLISECONDS, VkExecutors.ioScheduler()
        )
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(action)
    }

    private fun subscribeAutoPlay() {
        // Disposing first keeps repeated start or foreground calls from starting the same autoplay
        // twice.
        subjectSubscription?.dispose()
        subjectSubscription = subject.observe()
            .observeOn(VkExecutors.mainScheduler()).subscribeOnNext(PoolPlayerStarter)
    }

    private fun cancelSubscription() {
        subjectSubscription?.dispose()
        subjectSubscription = null
    }

    companion object {
        private const val POOL_RESET_TIMEOUT_MS = 10000L

        /**
         * resetVideoSource and restoreVideoSource have the same body: each resets the pool with
         * the player's source, if it has one.
         */
        private fun resetVideoSource(
            autoPlay: AutoPlayController,
            videoAutoPlayList: PlayerPoolController
        ) {
            (autoPlay as? VideoAutoPlay)?.mediaSourceInfo()
                ?.let { videoAutoPlayList.resetAllPlayers(mediaSourceInfo = it) }
        }

        private fun restoreVideoSource(
            autoPlay: AutoPlayController,
            videoAutoPlayList: PlayerPoolController
        ) {
            (autoPlay as? VideoAutoPlay)?.mediaSourceInfo()
                ?.let { videoAutoPlayList.resetAllPlayers(mediaSourceInfo = it) }
        }
    }

    /**
     * Observers of a PublishSubject only get autoplays published after they subscribe, so anything
     * published while cancelSubscription is in effect is never started. hide() keeps observers
     * from casting the stream back to the subject.
     */
    class AutoPlaySubject :
        AutoPlayObservable,
        AutoPlaySink {
        private val subject = PublishSubject.create<AutoPlayController>()

        override fun publish(autoPlay: AutoPlayController) {
            subject.onNext(autoPlay)
        }

        override fun observe(): Observable<AutoPlayController> = subject.hide()
    }

    interface AutoPlaySink {
        fun publish(autoPlay: AutoPlayController)
    }

    interface AutoPlayObservable {
        fun observe(): Observable<AutoPlayController>
    }

    private object PoolPlayerStarter : (AutoPlayController) -> Unit {
        private fun startOnPool(autoPlay: AutoPlayController) {
            // Only a loading, non-minified VideoAutoPlay with a source is started on the pool;
            // anything else is ignored.
            if (autoPlay.isLoading() && !autoPlay.minifiedState.isMinified()) {
                (autoPlay as? VideoAutoPlay)?.mediaSourceInfo()?.let {
                    if (VideoFeatures.VIDEO_NEW_POOL.isEnabled()) {
                        PlayerManager.instance().start(it)
                    } else {
                        PlayerManager.instance().startLegacy(it)
                    }
                }
            }
        }

        override fun invoke(autoPlay: AutoPlayController) {
            startOnPool(autoPlay)
        }
    }
}
