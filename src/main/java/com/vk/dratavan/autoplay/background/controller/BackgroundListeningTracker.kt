/*
 * Records background-listening statistics for the current autoplay video. A type provider
 * registered with UiTracking builds START and END payloads from the live player. Click events
 * emitted through an EventRelay are observed on the main-looper scheduler from onBackgrounded
 * onward, and EventConsumer turns them into click stat events. The relay is both sink and source,
 * so the producer and this tracker share only that object.
 */
package com.vk.dratavan.autoplay.background.controller

import android.app.Activity
import dratavan.autoplay.AutoplayProvider
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.exhaustive
import com.vk.core.ui.tracking.TypeProvider
import com.vk.core.ui.tracking.UiTracking
import com.vk.lifecycle.ActivityTracker
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.stat.scheme.SchemeStat
import app.stat2.NavClickEvent

internal class BackgroundListeningTracker(
    private val autoPlayProvider: AutoplayProvider,
    private val policy: BackgroundPolicy,
    private val eventSource: EventSource,
) : ActivityTracker.ActivityObserver() {
    /**
     * Holds the handle from the latest onBackgrounded call and is set back to null on foreground.
     */
    private var subscription: pa0.c_2? = null
    private val consumer = EventConsumer()
    private val typeProvider = object : TypeProvider {
        override val fromItem: SchemeStat.TypeBackgroundItem.Payload?
            get() = createItem(SchemeStat.TypeVideoBackgroundListeningItem.EventType.START)
        override val toItem: SchemeStat.TypeBackgroundItem.Payload?
            get() = createItem(SchemeStat.TypeVideoBackgroundListeningItem.EventType.END)
        // Returns a payload only for a player that passes the policy, is finished and has no ready
        // texture; a missing player or any failed check yields null. Position is divided by 1000
        // and truncated, so 12345 becomes 12. Each call also refreshes the policy's task snapshot,
        // because isEligible has that side effect.
        private fun createItem(
            type: SchemeStat.TypeVideoBackgroundListeningItem.EventType,
        ): SchemeStat.TypeVideoBackgroundListeningItem? {
            return autoPlayProvider.getPlayer()?.let { player ->
                if (policy.isEligible(player) &&
                    player.isFinished &&
                    !player.isTextureReady
                ) {
                    SchemeStat.TypeVideoBackgroundListeningItem(
                        event_type = type,
                        timestamp_seconds = (player.position / 1000).toInt(),
                    )
                } else {
                    null
                }
            }
        }
    }
    init {
        UiTracking.addTypeProvider(typeProvider)
    }
    /**
     * The old handle is acted on before it is replaced, and each time the app is backgrounded a
     * new subscription attaches the same shared consumer on the main-looper scheduler.
     */
    override fun onBackgrounded() {
        subscription?.b()
        subscription = eventSource.observe()
            .u0(ThreadPools.mainLooperScheduler)
            .Q0(consumer)
    }
    override fun onForegrounded(activity: Activity) {
        subscription?.b()
        subscription = null
    }
    sealed class ListeningEvent {
        abstract val autoPlay: AutoPlayController
        abstract val eventType: SchemeStat.TypeVideoBackgroundListeningItem.EventType
        data class Click(
            override val autoPlay: AutoPlayController,
            override val eventType: SchemeStat.TypeVideoBackgroundListeningItem.EventType,
        ) : ListeningEvent()
    }
    internal interface EventSource {
        fun observe(): oa0.n_2<ListeningEvent>
    }
    internal interface EventSink {
        fun emit(
            autoPlay: AutoPlayController,
            eventType: SchemeStat.TypeVideoBackgroundListeningItem.EventType,
        )
    }
    /**
     * emit wraps its two arguments in a Click and passes it to the subject; observe returns a
     * stream built from that same subject.
     */
    internal class EventRelay : EventSource, EventSink {
        private val subject = io.reactivex.rxjava3.subjects.d_2.u1<ListeningEvent>()
        override fun emit(
            autoPlay: AutoPlayController,
            eventType: SchemeStat.TypeVideoBackgroundListeningItem.EventType,
        ) {
            subject.d(ListeningEvent.Click(autoPlay, eventType))
        }
        override fun observe(): oa0.n_2<ListeningEvent> = subject.J0()
    }
    internal class EventConsumer : ra0.e_2<ListeningEvent> {
        override fun accept(event: ListeningEvent) {
            val autoPlay = event.autoPlay
            val type = event.eventType
            // Events for a player that is not stopped, or whose texture is ready, are dropped
            // without tracking.
            if (autoPlay.isStopped && !autoPlay.isTextureReady) {
                when (event) {
                    is ListeningEvent.Click -> track(autoPlay, type)
                }.exhaustive
            }
        }
        /**
         * Identifies the video by id, owner value and track code, then pairs it with the event
         * type and the whole-second position, computed the same way as in the type provider.
         */
        private fun track(
            autoPlay: AutoPlayController,
            type: SchemeStat.TypeVideoBackgroundListeningItem.EventType,
        ) {
            val videoFile = autoPlay.videoFile
            val item = SchemeStat.EventItem(
                type = SchemeStat.EventItem.Type.VIDEO,
                id = videoFile.videoId,
                ownerId = videoFile.ownerId.value,
                oid = videoFile.trackCode,
            )
            val click = SchemeStat.TypeClick.create(
                item = item,
                typeBackgroundItem = SchemeStat.TypeVideoBackgroundListeningItem(
                    event_type = type,
                    timestamp_seconds = (autoPlay.position / 1000).toInt(),
                ),
            )
            NavClickEvent.sendEvent(click)
        }
    }
}
