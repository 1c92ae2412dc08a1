/*
 * Requests audio focus for movie playback and turns focus changes into the pause and volume
 * callbacks passed to the constructor. On Android O and later a prebuilt AudioFocusRequest is
 * used; older versions pass this controller directly as the listener. While focus is held, a
 * receiver for the becoming-noisy broadcast is registered, so unplugging headphones pauses
 * playback and gives up focus. Call requestAudioFocus before playing and releaseAudioFocus when
 * playback stops.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.vk.core.util.AndroidVersion

// Контроллер фокуса аудио для плеера
class TvPlayerAudioFocusController(
    private val context: Context,
    private val onPause: () -> Unit,
    private val onResume: () -> Unit,
    private val volumeChange: (Float) -> Unit
) : AudioManager.OnAudioFocusChangeListener {

    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val streamType = AudioManager.STREAM_MUSIC
    private val durationHint = AudioManager.AUDIOFOCUS_GAIN
    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .setLegacyStreamType(streamType)
        .build()
    /**
     * Stays null below Android O, where the older listener-based calls are used instead.
     */
    private var focusRequest: AudioFocusRequest? = null

    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                onPause.invoke()
                // Also unregisters this receiver, so later noisy broadcasts are not delivered.
                releaseAudioFocus()
            }
        }
    }
    init {
        if (AndroidVersion.isAtLeastO()) {
            // Because delayed gain is accepted, a request can be deferred and later complete
            // through AUDIOFOCUS_GAIN in onAudioFocusChange.
            focusRequest = AudioFocusRequest
                .Builder(
                    durationHint
                )
                .setAudioAttributes(
                    audioAttributes
                )
                .setWillPauseWhenDucked(
                    false
                )
                .setAcceptsDelayedFocusGain(
                    true
                )
                .setOnAudioFocusChangeListener(
                    this
                )
                .build()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Restores full volume, for example after ducking lowered it to 0.5.
                volumeChange.invoke(1.0f)
                registerNoisyReceiver()
            }
            // Permanent loss gives up the request entirely, so focus returns only after a new
            // requestAudioFocus call.
            AudioManager.AUDIOFOCUS_LOSS -> {
                onPause.invoke()
                releaseAudioFocus()
                unregisterNoisyReceiver()
            }
            // The request is kept, so the system can send AUDIOFOCUS_GAIN again later.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                onPause.invoke()
                unregisterNoisyReceiver()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Ducking reaches this code because setWillPauseWhenDucked is false; playback
                // continues at half volume.
                volumeChange.invoke(0.5f)
            }
        }
    }

    fun releaseAudioFocus() {
        if (AndroidVersion.isAtLeastO()) {
            focusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
        } else {
            audioManager.abandonAudioFocus(this)
        }
        unregisterNoisyReceiver()
    }

    private fun registerNoisyReceiver() {
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        try {
            context.registerReceiver(becomingNoisyReceiver, filter)
        } catch (e: Exception) {
        }
    }
    fun requestAudioFocus() {
        val result = if (AndroidVersion.isAtLeastO()) {
            focusRequest?.let {
                audioManager.requestAudioFocus(it)
            }
        } else {
            audioManager.requestAudioFocus(this, streamType, durationHint)
        }
        // A delayed grant does not match here; in that case the receiver is registered once
        // AUDIOFOCUS_GAIN arrives.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            registerNoisyReceiver()
        }
    }

    private fun unregisterNoisyReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored so that several release paths can call this in a row.
        try {
            context.unregisterReceiver(becomingNoisyReceiver)
        } catch (e: Exception) {
        }
    }
}
