/*
 * Fans one media session callback out to any number of registered callbacks. Each override
 * forwards the same call and arguments to every callback in the set, in the order they were added.
 * Callbacks can be added or removed at any time, including from inside a forwarded call.
 */
package com.vk.dratavan.media_session

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Callback для медиа сессии, который позволяет использовать несколько разных callbac'ков
 */

internal class MulticastMediaCallback : MediaSessionCompat.Callback() {
    /**
     * Copy-on-write set: each dispatch iterates over a snapshot, so adding or removing during a
     * forwarded call does not throw and takes effect from the next event. Adding an equal callback
     * twice keeps one copy, so it is not called twice.
     */
    private val callbacks = CopyOnWriteArraySet<MediaSessionCompat.Callback>()

    override fun onStop() {
        callbacks.forEach { it.onStop() }
    }

    override fun onSkipToQueueItem(id: Long) {
        callbacks.forEach { it.onSkipToQueueItem(id) }
    }

    override fun onPrepare() {
        callbacks.forEach { it.onPrepare() }
    }

    fun addCallback(callback: MediaSessionCompat.Callback) {
        callbacks.add(callback)
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    fun removeCallback(callback: MediaSessionCompat.Callback) {
        callbacks.remove(callback)
    }

    override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        callbacks.forEach { it.onCommand(command, extras, cb) }
    }

    override fun onCustomAction(action: String?, extras: Bundle?) {
        callbacks.forEach { it.onCustomAction(action, extras) }
    }

    override fun onPlay() {
        callbacks.forEach { it.onPlay() }
    }

    /**
     * Uses the non-short-circuit or, so every callback sees the event even after one has handled
     * it. The result is true if any callback returned true, and false when the set is empty.
     * Example: A returns true and B returns false; false or true gives true, then true or false
     * gives true, and B still ran.
     */
    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean =
        callbacks.fold(false) { acc, callback -> acc or callback.onMediaButtonEvent(mediaButtonEvent) }

    override fun onSkipToNext() {
        callbacks.forEach { it.onSkipToNext() }
    }

    override fun onSkipToPrevious() {
        callbacks.forEach { it.onSkipToPrevious() }
    }

    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
        callbacks.forEach { it.onPlayFromMediaId(mediaId, extras) }
    }

    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        callbacks.forEach { it.onPlayFromSearch(query, extras) }
    }

    override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
        callbacks.forEach { it.onPlayFromUri(uri, extras) }
    }

    override fun onFastForward() {
        callbacks.forEach { it.onFastForward() }
    }

    override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
        callbacks.forEach { it.onPrepareFromMediaId(mediaId, extras) }
    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
        callbacks.forEach { it.onPrepareFromSearch(query, extras) }
    }

    override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
        callbacks.forEach { it.onPrepareFromUri(uri, extras) }
    }

    override fun onPause() {
        callbacks.forEach { it.onPause() }
    }

    override fun onSeekTo(pos: Long) {
        callbacks.forEach { it.onSeekTo(pos) }
    }

    override fun onSetPlaybackSpeed(speed: Float) {
        callbacks.forEach { it.onSetPlaybackSpeed(speed) }
    }

    override fun onSetRating(rating: RatingCompat?) {
        callbacks.forEach { it.onSetRating(rating) }
    }

    override fun onRewind() {
        callbacks.forEach { it.onRewind() }
    }
}
