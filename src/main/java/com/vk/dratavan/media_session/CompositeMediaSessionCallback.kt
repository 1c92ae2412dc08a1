/*
 * Fans media session callbacks out to every registered callback, so several handlers can react to
 * one session. The callbacks sit in a CopyOnWriteArraySet. Adding the same instance twice
 * registers it once, and dispatch follows insertion order. An add or remove made during a dispatch
 * does not change the loop already running, because that loop iterates a snapshot. Each override
 * forwards its arguments unchanged, and only onMediaButtonEvent returns a combined result.
 */
package com.vk.dratavan.media_session

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import java.util.concurrent.CopyOnWriteArraySet

class CompositeMediaSessionCallback : MediaSessionCompat.Callback() {

	private val callbacks = CopyOnWriteArraySet<MediaSessionCompat.Callback>()

	fun addCallback(callback: MediaSessionCompat.Callback) {
		callbacks.add(callback)
	}

	fun removeCallback(callback: MediaSessionCompat.Callback) {
		callbacks.remove(callback)
	}

	override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
		callbacks.forEach { it.onPlayFromMediaId(mediaId, extras) }
	}

	override fun onPlay() {
		callbacks.forEach { it.onPlay() }
	}

	override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
		var consumed = false
		// The call sits left of ||, so every callback still receives the event after one has
		// consumed it. The result is true if any callback returned true, and false when none are
		// registered.
		callbacks.forEach { consumed = it.onMediaButtonEvent(mediaButtonEvent) || consumed }
		return consumed
	}

	override fun onRewind() {
		callbacks.forEach { it.onRewind() }
	}

	override fun onCustomAction(action: String, extras: Bundle?) {
		callbacks.forEach { it.onCustomAction(action, extras) }
	}

	override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
		// The same ResultReceiver goes to every callback, so more than one may send results
		// through it.
		callbacks.forEach { it.onCommand(command, extras, cb) }
	}

	override fun onFastForward() {
		callbacks.forEach { it.onFastForward() }
	}

	override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
		callbacks.forEach { it.onPlayFromUri(uri, extras) }
	}

	override fun onSeekTo(pos: Long) {
		callbacks.forEach { it.onSeekTo(pos) }
	}

	override fun onSkipToNext() {
		callbacks.forEach { it.onSkipToNext() }
	}

	override fun onPlayFromSearch(query: String, extras: Bundle?) {
		callbacks.forEach { it.onPlayFromSearch(query, extras) }
	}

	override fun onSkipToPrevious() {
		callbacks.forEach { it.onSkipToPrevious() }
	}

	override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
		callbacks.forEach { it.onPrepareFromMediaId(mediaId, extras) }
	}

	override fun onPause() {
		callbacks.forEach { it.onPause() }
	}

	override fun onPrepare() {
		callbacks.forEach { it.onPrepare() }
	}

	override fun onPrepareFromUri(uri: Uri, extras: Bundle?) {
		callbacks.forEach { it.onPrepareFromUri(uri, extras) }
	}

	override fun onPrepareFromSearch(query: String, extras: Bundle?) {
		callbacks.forEach { it.onPrepareFromSearch(query, extras) }
	}

	override fun onSkipToQueueItem(id: Long) {
		callbacks.forEach { it.onSkipToQueueItem(id) }
	}

	override fun onSetRating(rating: RatingCompat) {
		callbacks.forEach { it.onSetRating(rating) }
	}

	override fun onSetPlaybackSpeed(speed: Float) {
		callbacks.forEach { it.onSetPlaybackSpeed(speed) }
	}

	override fun onStop() {
		callbacks.forEach { it.onStop() }
	}

}
