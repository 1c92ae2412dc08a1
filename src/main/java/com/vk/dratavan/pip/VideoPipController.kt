/*
 * Drives the pip window's lifecycle by posting VideoPipStateHolder states to the global event bus,
 * and lets callers observe those states back. Opening posts OPENED, then posts DRAWN later from
 * the UI thread. Restoring posts DESTROYING, and closing resets the state to NONE. Open, restore
 * and close also send a click statistic built from the current video, its track code and the
 * playback position.
 */
package com.vk.dratavan.pip

import com.vk.dratavan.screen.VideoScreenController

import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeVideoPipItem

import events.EventBus

import io.reactivex.rxjava3.core.Observable

import app.clicktrack.ClickTracker

import com.vk.core.util.UiThread

class VideoPipController(
    private val videoProvider: () -> VideoScreenController,
    private val screenStateProvider: () -> VideoScreenController.ScreenArgs
) {

    fun observeStateChanges(): Observable<Unit> {
        // Every PipEvent on the bus is mapped to Unit, so subscribers learn only that something
        // changed, not which state it is now.
        return EventBus.observe().ofType(VideoPipStateHolder.PipEvent::class.java)
            .map { }
    }

    /** The requests to close the pip window: a return to the default state. */
    fun closeEvents(): Observable<VideoPipStateHolder.DefaultState> {
        return EventBus.observe().ofType(VideoPipStateHolder.DefaultState::class.java)
    }

    /** Keeps the frame the video shows now, to stand in for the video while pip opens. */
    fun prepareLastFrame() {
        videoProvider.invoke().prepareLastFrame()
    }

    fun setDefaultState() {
        EventBus.post(VideoPipStateHolder.DefaultState)
    }

    fun resetState() {
        EventBus.post(VideoPipStateHolder.State.NONE)
    }

    fun closeWithEvent() {
        sendPipEvent(TypeVideoPipItem.EventType.CLOSE)
        resetState()
    }

    fun open() {
        EventBus.post(VideoPipStateHolder.State.OPENED)
        // DRAWN goes through the UI thread's queue rather than being posted inline, so listeners
        // get OPENED before DRAWN.
        UiThread.post { EventBus.post(VideoPipStateHolder.State.DRAWN) }
        sendPipEvent(TypeVideoPipItem.EventType.OPEN)
    }

    fun restore() {
        sendPipEvent(TypeVideoPipItem.EventType.RESTORE)
        EventBus.post(VideoPipStateHolder.State.DESTROYING)
    }

    fun scheduleOpen() {
        EventBus.post(VideoPipStateHolder.State.SCHEDULED_TO_OPEN)
    }

    fun sendPipEvent(eventType: TypeVideoPipItem.EventType) {
        // The controller may be null, and then the payload's position is null. Otherwise the
        // milliseconds are divided by 1000 and truncated, so 95500 gives 95.
        val controller = videoProvider.invoke().getAutoPlay()
        val screenArgs = screenStateProvider.invoke()
        val eventItem = EventItem(
            EventItem.Type.VIDEO,
            screenArgs.getVideo().videoId.toLong(),
            screenArgs.getVideo().ownerId.value,
            trackCode = screenArgs.getTrackCode()
        )
        val typeClick = TypeClick.create(
            eventItem,
            payload = TypeVideoPipItem(
                eventType,
                // playback position in seconds
                controller?.getPosition()?.div(1000)?.toInt()
            )
        )
        ClickTracker.track(typeClick)
    }
}
