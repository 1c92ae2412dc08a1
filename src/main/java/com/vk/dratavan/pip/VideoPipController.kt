package com.vk.dratavan.pip

import com.vk.dratavan.screen.VideoScreenController

import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeVideoPipItem

import bus.RxBus

import io.reactivex.rxjava3.core.Observable as i_2

import stats.StatTracker

import threads.UiThread

class VideoPipController(
    private val videoProvider: () -> VideoScreenController,
    private val screenStateProvider: () -> VideoScreenController.ScreenArgs
) {

    fun observeStateChanges(): i_2<Unit> {
        return RxBus.getInstance().events().m0(VideoPipStateHolder.PipEvent::class.java)
            .h0 { }
    }

    fun setDefaultState() {
        RxBus.getInstance().send(VideoPipStateHolder.DefaultState)
    }

    fun resetState() {
        RxBus.getInstance().send(VideoPipStateHolder.State.NONE)
    }

    fun closeWithEvent() {
        // The event is sent before the state is reset, while the providers still describe the
        // closing video.
        sendPipEvent(TypeVideoPipItem.EventType.CLOSE)
        resetState()
    }

    fun open() {
        RxBus.getInstance().send(VideoPipStateHolder.State.OPENED)
        // Posted, so DRAWN reaches subscribers on a later UI-thread pass, always after OPENED.
        UiThread.post { RxBus.getInstance().send(VideoPipStateHolder.State.DRAWN) }
        sendPipEvent(TypeVideoPipItem.EventType.OPEN)
    }

    fun restore() {
        // Tracked before DESTROYING is sent, while the providers still describe the video.
        sendPipEvent(TypeVideoPipItem.EventType.RESTORE)
        RxBus.getInstance().send(VideoPipStateHolder.State.DESTROYING)
    }

    fun scheduleOpen() {
        RxBus.getInstance().send(VideoPipStateHolder.State.SCHEDULED_TO_OPEN)
    }

    fun sendPipEvent(eventType: TypeVideoPipItem.EventType) {
        val controller = videoProvider.invoke().getAutoPlay()
        val screenArgs = screenStateProvider.invoke()
        val eventItem = EventItem(
            EventItem.Type.VIDEO,
            screenArgs.getVideo().videoId,
            screenArgs.getVideo().ownerId.value,
            trackCode = screenArgs.getTrackCode()
        )
        // The position is in milliseconds and truncated to whole seconds: 65432 ms gives 65. A
        // null controller sends a null position.
        val typeClick = TypeClick.create(
            eventItem,
            payload = TypeVideoPipItem(
                eventType,
                // playback position in seconds
                controller?.getPosition()?.div(1000)?.toInt()
            )
        )
        StatTracker.track(typeClick)
    }
}
