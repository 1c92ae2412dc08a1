/*
 * Keeps a ContentSnapshot of the current playback, updates it from content events on the given
 * scheduler and emits a copy of it when the stream runs. Quality changes also fire a
 * bitrate-change request. Pause times are kept per content id in a map shared by all instances. A
 * later start of the same content, even in another tracker, therefore picks up its last pause time
 * as startedAtMillis.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.ReefTriggerSource
import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.ReefContentType
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.completable.Completable as CompletableSource
import com.vk.elsalio.literx.completable.Completable
import io.reactivex.rxjava3.disposables.Disposable
import reef.model.ContentSnapshot
import reef.model.ReefEvent3

class ReefContentStateTracker(
    private val requestSender: ReefTriggerSource,
    private val scheduler: Scheduler
) : Tracker() {

    /**
     * Each handler assigns a new copy here; fields stay null, UNDEFINED or UNKNOWN until the
     * matching event arrives.
     */
    private var snapshot: ContentSnapshot = ContentSnapshot(
        contentType = ReefContentType.UNDEFINED,
        contentId = null,
        startedAtMillis = null,
        deliveryId = null,
        bufferSize = null,
        capacity = ReefContentQuality.UNKNOWN,
        host = null
    )
    private var subscription: Disposable? = null

    override fun onDispose() {
        subscription?.dispose()
    }

    override fun subscribe(
        stream: Observable<ReefEvent>,
        screenState: CompletionState
    ) {
        // Drops any earlier subscription first, so a second subscribe call leaves only one active
        // listener.
        subscription?.dispose()
        subscription = stream
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                {
                    // Events of other types are ignored, and stream errors go to Reef.report.
                    when (it) {
                        is ReefEvent.ContentStartedEvent -> onStarted(it)
                        is ReefEvent.PlayerQualityChange -> onQualityChange(it)
                        is ReefEvent.ContentDeliveredEvent -> onDelivered(it)
                        is ReefEvent.ContentLoadedEvent -> onLoaded(it)
                        is ReefEvent.ContentPausedEvent -> onPaused(it)
                        else -> {}
                    }
                },
                { Reef.report(it) }
            )
    }

    override fun createStream(
        stream: ReefEvent3
    ): CompletableSource {
        return Completable.create {
            // The emitted value is a copy of whatever snapshot holds when the create block runs.
            stream.emit(snapshot.copy())
        }
    }

    private fun onLoaded(event: ReefEvent.ContentLoadedEvent) {
        snapshot = snapshot.copy(host = event.url.host)
    }

    private fun onPaused(event: ReefEvent.ContentPausedEvent) {
        // The pause is recorded under the snapshot's content id, not one taken from the event, so
        // nothing is recorded before a start event sets that id.
        snapshot.contentId?.let {
            sharedPauseTimestamps[it] = System.currentTimeMillis()
        }
    }

    private fun onQualityChange(event: ReefEvent.PlayerQualityChange) {
        // Any other reason leaves capacity unchanged and fires no request.
        if (event.reason == ReefEvent.PlayerQualityChange.Reason.AUTO
            || event.reason == ReefEvent.PlayerQualityChange.Reason.MANUAL
        ) {
            snapshot = snapshot.copy(capacity = event.quality)

            if (event.reason == ReefEvent.PlayerQualityChange.Reason.AUTO) {
                requestSender.fire(
                    this,
                    ReefRequestReason.BITRATE_CHANGED_AUTOMATICALLY
                )
            } else if (event.reason == ReefEvent.PlayerQualityChange.Reason.MANUAL) {
                requestSender.fire(
                    this,
                    ReefRequestReason.BITRATE_CHANGED_MANUALLY
                )
            }
        }
    }

    private fun onStarted(event: ReefEvent.ContentStartedEvent) {
        // startedAtMillis becomes the last pause time recorded for this content id, or null if the
        // content was never paused or its entry has been evicted.
        snapshot = snapshot.copy(
            contentType = event.contentType,
            contentId = event.contentId,
            host = event.url.host,
            startedAtMillis = sharedPauseTimestamps[event.contentId]
        )
    }

    private fun onDelivered(event: ReefEvent.ContentDeliveredEvent) {
        snapshot = snapshot.copy(
            deliveryId = event.deliveryId,
            bufferSize = event.bufferSize
        )
    }

    class ContentStateTrackerFactory : TrackerFactory {
        override fun create(reefClient: ReefClient): ReefContentStateTracker {
            return ReefContentStateTracker(
                requestSender = reefClient.stateLazy,
                scheduler = reefClient.scheduler
            )
        }
    }

    companion object {
        /**
         * Insertion-ordered map capped at 30 entries: adding a 31st removes the oldest inserted
         * one, and updating an existing key keeps its original position.
         */
        val sharedPauseTimestamps: MutableMap<String, Long> =
            object : LinkedHashMap<String, Long>() {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean {
                    return size > 30
                }
            }
    }

}
