/*
 * Feeds a SimpleTimeBar from a PlaybackController by copying its duration, current position and
 * buffered position into the bar. Progress is refreshed when a controller is set, when the view is
 * attached, on each playback state change, and by a runnable that reposts itself every 250 ms.
 * Clearing the controller or detaching removes the pending runnable.
 */
package com.vk.movika.sdk.android.defaultplayer.view

import android.content.Context
import android.util.AttributeSet
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import androidx.annotation.Keep

@Keep
internal open class PlayerTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleTimeBar(context, attrs) {

    private val playbackStateListener: PlaybackStateListener =
        PlaybackStateListener { playbackState -> onPlaybackStateChanged(playbackState) }

    /**
     * The runnable calls scheduleUpdate, which posts this same runnable again; removeCallbacks
     * with it is what ends the loop.
     */
    private val updateRunnable = Runnable { scheduleUpdate() }

    var playbackController: PlaybackController? = null
        set(value) {
            // The listener is removed from the old controller before switching, so that controller
            // no longer triggers refreshes here.
            field?.removePlaybackStateListener(playbackStateListener)
            field = value
            value?.addPlaybackStateListener(playbackStateListener)
            if (value != null) {
                updateProgress()
                postDelayed(updateRunnable, 250)
            } else {
                removeCallbacks(updateRunnable)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateProgress()
        postDelayed(updateRunnable, 250)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateRunnable)
    }

    fun updateProgress() {
        val controller = playbackController ?: return
        // Nothing is refreshed without a controller or while detached.
        if (!isAttachedToWindow) return

        controller.duration
            ?.takeIf { it > 0 }
            ?.let { duration ->
                setDuration(duration)
                // Position and buffered are set only when the duration is positive; a null or zero
                // duration leaves the previously shown values in place.
                setPosition(controller.currentTimePosition)
                setBuffered(controller.bufferedPosition)
            }
    }

    // Polls the controller every 250 ms until the callbacks are removed.
    private fun scheduleUpdate() {
        updateProgress()
        postDelayed(updateRunnable, 250)
    }

    private fun onPlaybackStateChanged(
        @Suppress("UNUSED_PARAMETER") playbackState: PlaybackStateListener.PlaybackState,
    ) {
        // The state itself is ignored: any change forces an immediate refresh instead of waiting
        // for the next poll.
        updateProgress()
    }
}
