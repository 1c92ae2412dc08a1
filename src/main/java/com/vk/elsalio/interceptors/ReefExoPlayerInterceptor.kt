/*
 * Turns raw player-state events into higher-level buffering, playing and paused events. It keeps
 * the previous player state so it can tell a new buffering period from ongoing buffering, and so
 * it knows when buffering ends. setup subscribes on the scheduler and keeps only player-state
 * events, which handlePlayerState turns into derived events for the given observer. release stops
 * the subscription and resets the remembered state to idle.
 */
package com.vk.elsalio.interceptors

import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.dto.ReefVideoPlayerState
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.observable.Observer
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

class ReefExoPlayerInterceptor(
    private val scheduler: Scheduler
) : ReefInterceptor {

    /**
     * The state seen on the previous player-state event; it is written at the end of every
     * handlePlayerState call.
     */
    private var state = ReefVideoPlayerState.STATE_IDLE
    private var disposable: Disposable? = null

    override fun setup(
        events: Observable<ReefEvent>,
        observer: Observer<ReefEvent>,
        completionState: CompletionState
    ) {
        // Dropping the earlier subscription stops a repeated setup from leaving two subscriptions
        // that both emit derived events.
        disposable?.dispose()
        disposable = events
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .filter { it is ReefEvent.PlayerStateEvent }
            .subscribe {
                // The filter above lets only PlayerStateEvent through, so this cast always
                // succeeds.
                it as ReefEvent.PlayerStateEvent
                handlePlayerState(it, observer)
            }
    }

    private fun handlePlayerState(
        event: ReefEvent.PlayerStateEvent,
        observer: Observer<ReefEvent>
    ) {
        when (event.state) {
            ReefVideoPlayerState.STATE_BUFFERING -> {
                // The states idle, buffering, buffering emit BufferingStarted and then Buffering.
                if (state != ReefVideoPlayerState.STATE_BUFFERING) {
                    observer.onNext(ReefEvent.BufferingStartedEvent(event.timestamp, event.sessionId))
                } else {
                    observer.onNext(ReefEvent.BufferingEvent(event.timestamp, event.sessionId))
                }
            }

            ReefVideoPlayerState.STATE_READY -> {
                if (event.playWhenReady) {
                    observer.onNext(ReefEvent.ContentPlayingEvent(event.timestamp, event.sessionId))
                } else {
                    observer.onNext(ReefEvent.ContentPausedEvent(event.timestamp, event.sessionId))
                }

                // This check runs after the playing or paused event, so ready after buffering
                // emits ContentPlaying or ContentPaused first and BufferingEnded second.
                if (state == ReefVideoPlayerState.STATE_BUFFERING) {
                    observer.onNext(ReefEvent.BufferingEndedEvent(event.timestamp, event.sessionId))
                }
            }

            ReefVideoPlayerState.STATE_ENDED -> {
                observer.onNext(ReefEvent.ContentPausedEvent(event.timestamp, event.sessionId))
            }

            else -> {}
        }
        // Every state is recorded, including those that emit nothing, so buffering, idle,
        // buffering emits BufferingStarted twice.
        state = event.state
    }

    override fun release() {
        disposable?.dispose()
        // After the reset, the first buffering event seen after the next setup emits
        // BufferingStarted.
        state = ReefVideoPlayerState.STATE_IDLE
    }

    class ExoPlayerFactory : ReefInterceptor.Factory {

        override fun create(client: ReefClient): ReefExoPlayerInterceptor {
            return ReefExoPlayerInterceptor(client.scheduler)
        }
    }
}
