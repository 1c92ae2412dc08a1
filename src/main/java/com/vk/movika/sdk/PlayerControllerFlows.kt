/*
 * Wraps the player controller's listener callbacks in cold callbackFlows and turns time point tags
 * into logic events. Each collection adds a fresh listener and removes it once the collector is
 * cancelled, so several collectors each get their own listener.
 */
package com.vk.movika.sdk

import com.vk.movika.sdk.base.logic.dto.EventBindEvent
import com.vk.movika.sdk.base.logic.dto.EventTimeOutEvent
import com.vk.movika.sdk.base.logic.dto.LogicEvent
import com.vk.movika.sdk.base.model.EventTag
import com.vk.movika.sdk.base.ui.PlayerController
import com.vk.movika.sdk.player.base.listener.OnTimePointListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The player controller's callbacks as flows; each collector registers its own listener and
 * removes it when collection ends.
 */
internal fun PlayerController.playbackEventsFlow(): Flow<PlaybackStateListener.PlaybackState> = callbackFlow {
    // trySend does not suspend inside the player callback. A value is lost only when the channel's
    // buffer is full or the flow is already closed.
    val listener = PlaybackStateListener { trySend(it) }
    addPlaybackStateListener(listener)
    // Keeps the flow open until the collector stops, then unregisters the listener so it is not
    // left on the controller.
    awaitClose { removePlaybackStateListener(listener) }
}

internal fun PlayerController.videoChangesFlow(): Flow<PlayerItem?> = callbackFlow {
    val listener = VideoChangedListener { trySend(it) }
    addVideoChangedListener(listener)
    awaitClose { removeVideoChangedListener(listener) }
}

internal fun PlayerController.videoQueueEndFlow(): Flow<PlayerItem?> = callbackFlow {
    val listener = VideoInQueueEndedListener { trySend(it) }
    addVideoInQueueEndedListener(listener)
    awaitClose { removeVideoInQueueEndedListener(listener) }
}

/**
 * The tags of the time points as the player reaches them.
 */
internal fun PlayerController.timePointsReachingFlow(): Flow<Any?> = callbackFlow {
    val listener = object : OnTimePointListener {
        override fun onTimePoint(time: Long, timePointId: Any?) {
            trySend(timePointId)
        }

        // Removing a time point emits nothing.
        override fun onRemoveTimePoint(time: Long, timePointId: Any?) = Unit
    }
    addOnTimePointListener(listener)
    awaitClose { removeOnTimePointListener(listener) }
}

/**
 * A container's time point becomes its bind or timeout event; other tags give null.
 */
internal fun Any.playerEventOf(): LogicEvent? = (this as? EventTag)?.let { tag ->
    when (tag.type) {
        // A value that is not an EventTag never reaches this when; the safe cast already turned it
        // into null.
        EventTag.Type.BIND -> EventBindEvent(tag.event)
        EventTag.Type.TIMEOUT -> EventTimeOutEvent(tag.event)
    }
}
