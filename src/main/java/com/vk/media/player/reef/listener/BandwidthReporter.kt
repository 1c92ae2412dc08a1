/*
 * Forwards player bandwidth estimates to a Reef by way of an Rx stream. onBandwidthEstimate reads
 * the player's current position and pushes an event into a PublishSubject. Once subscribe has been
 * called, each event is delivered on VkExecutors' queue scheduler to a ReefBandwidthListener,
 * which turns it into a Reef event. A PublishSubject keeps no history, so estimates emitted before
 * subscribe or after unsubscribe are dropped. Stream errors are only logged.
 */
package com.vk.media.player.reef.listener

import com.vk.core.concurrent.VkExecutors
import com.vk.log.L
import com.vk.elsalio.Reef
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import one.video.player.BandwidthListener
import one.video.player.OneVideoPlayer

class BandwidthReporter(reef: Reef) : BandwidthListener {

    private val reefListener = ReefBandwidthListener(reef)

    private val subject = PublishSubject.create<BandwidthEvent>()

    private var disposable: Disposable? = null

    fun subscribe() {
        // Repeated calls are a no-op, so at most one subscription feeds the Reef and no estimate
        // is reported twice.
        if (disposable != null) return
        disposable = subject
            .subscribeOn(VkExecutors.queueScheduler())
            .observeOn(VkExecutors.queueScheduler())
            .subscribe(
                {
                    // Written as a when over the sealed event type, so a new subtype can get its
                    // own branch here.
                    when (it) {
                        is BandwidthEvent.BandwidthEstimate -> {
                            reefListener.reportBandwidth(
                                it.position,
                                it.totalLoadTimeMs,
                                it.totalBytesLoaded,
                                it.bitrateEstimate
                            )
                        }
                    }
                },
                ErrorLogFunction()
            )
    }

    fun unsubscribe() {
        disposable?.dispose()
        // Clearing the field lets a later subscribe call build a fresh subscription instead of
        // returning early.
        disposable = null
    }

    sealed class BandwidthEvent {
        data class BandwidthEstimate(
            val position: Long,
            val totalLoadTimeMs: Int,
            val totalBytesLoaded: Long,
            val bitrateEstimate: Long
        ) : BandwidthEvent()
    }

    /**
     * The position is read here, at callback time, so the event carries where playback stood when
     * the estimate arrived, not when the scheduler handles it.
     */
    override fun onBandwidthEstimate(player: OneVideoPlayer, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        subject.onNext(
            BandwidthEvent.BandwidthEstimate(
                position = player.currentPosition,
                totalBytesLoaded = totalBytesLoaded,
                totalLoadTimeMs = totalLoadTimeMs,
                bitrateEstimate = bitrateEstimate
            )
        )
    }

    private class ErrorLogFunction : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            logError(e)
        }

        fun logError(e: Throwable) {
            L.e(e)
        }
    }
}
