/*
 * Maps media session transport callbacks onto whichever AutoPlayController setPlayer last stored;
 * clearPlayer drops it. While no player is set, the transport callbacks do nothing.
 * onMediaButtonEvent decodes hardware keys itself and routes play, pause, step and rewind/forward
 * keys to these same methods.
 */
package com.vk.dratavan.media_session

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import com.vk.dratavan.autoplay.AutoPlayController
import events.EventBus
import events.VolumeEvent

open class MediaSessionCallback : MediaSessionCompat.Callback() {

    private var player: AutoPlayController? = null

    fun getPlayer(): AutoPlayController? = player

    fun setPlayer(player: AutoPlayController?) {
        this.player = player
    }

    fun clearPlayer() {
        player = null
    }

    override fun onFastForward() {
        // Fast forward and rewind both go through skip, with true for forward and false for
        // backward.
        player?.skip(true)
    }

    override fun onPause() {
        player?.pause()
    }

    override fun onPlay() {
        player?.play()
    }

    override fun onRewind() {
        player?.skip(false)
    }

    override fun onSeekTo(pos: Long) {
        player?.seek(pos)
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        // An intent without a KeyEvent extra is reported as not consumed.
        val event = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
        // Only ACTION_DOWN is acted on, so a press fires once and its ACTION_UP returns false.
        if (event.action != KeyEvent.ACTION_DOWN) {
            return false
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY -> onPlay()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> onPause()
            KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> onFastForward()
            KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> onRewind()
            // next and previous are posted as events with the direction
            KeyEvent.KEYCODE_MEDIA_NEXT -> EventBus.post(VolumeEvent(1))
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> EventBus.post(VolumeEvent(-1))
            KeyEvent.KEYCODE_MEDIA_REWIND -> onRewind()
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> onFastForward()
            else -> return super.onMediaButtonEvent(mediaButtonEvent)
        }
        // Each matched key counts as consumed, even when no player is set.
        return true
    }

}
