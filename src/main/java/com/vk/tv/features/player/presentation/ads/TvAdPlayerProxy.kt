/*
 * Lets the ad SDK drive the shared OneVideoPlayer. The SDK calls play, pause, resume, stop and
 * volume methods, which become player calls. A private player listener maps playback events back
 * to the callback set through setAdPlayerListener. Each play attaches that listener and loads a
 * new source with a fresh session id, picking UrlVideoSource or AdVideoSource by a feature toggle;
 * stopAdVideo and destroy detach it again. Positions and durations sent to the SDK are player
 * milliseconds divided by 1000.
 */
package com.vk.tv.features.player.presentation.ads

import adbanner.AdLayoutListener
import android.content.Context
import android.net.Uri
import android.view.View
import com.vk.log.L
import com.vk.media.player.video.AdVideoSource
import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.VideoSourceFactory
import com.vk.toggle.features.VideoFeatures
import java.util.UUID
import videosource.VideoSource
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.OneVideoPlayer.Listener
import one.video.player.error.OneVideoPlaybackException

class TvAdPlayerProxy(
    context: Context,
    private val player: OneVideoPlayer
) : AdLayoutListener {

    /**
     * A player duration of 15500 is reported as 15.5.
     */
    override fun getAdVideoDuration(): Float = player.duration / 1000f
    override fun getAdVideoPosition(): Float = player.currentPosition / 1000f
    /**
     * getView returns this plain View every time.
     */
    private val fakeView = View(context)
    private var sessionId = UUID.randomUUID().toString()
    private var currentSource: BaseVideoSource? = null
    private var listener: AdLayoutListener.Callback? = null

    /**
     * Applied once to the shared player at construction; later setVolume calls can change the
     * volume.
     */
    init {
        player.repeatMode = RepeatMode.OFF
        player.setVolume(1f)
    }

    fun getAdPlayerListener(): AdLayoutListener.Callback? = listener

    override fun setAdPlayerListener(listener: AdLayoutListener.Callback?) {
        this.listener = listener
    }

    fun destroy() {
        L.d("ANDROID_TV TvAdPlayerProxy destroy")
        player.stop(true)
        player.removeListener(playerListener)
        listener = null
    }

    override fun getView(): View =
        fakeView.also { L.w("ANDROID_TV TvAdPlayerProxy getView: fakeView") }

    private val playerListener: Listener = object : Listener {
        override fun onPlaybackStarted(player: OneVideoPlayer) {
            L.d("ANDROID_TV TvAdPlayerProxy onPlayerResume")
            // onResume is forwarded only if the player reports playing at that moment.
            if (player.isPlaying()) {
                listener?.onResume()
            }
        }

        override fun onPlaybackPaused(player: OneVideoPlayer) {
            L.d("ANDROID_TV TvAdPlayerProxy onPlayerPause")
            listener?.onPause()
        }

        override fun onReady(player: OneVideoPlayer) {
            L.d("ANDROID_TV TvAdPlayerProxy onPlayerReady")
            listener?.onReady()
            // Playback speed is reset to 1 on every ready event.
            player.setPlaybackSpeed(1f)
        }

        override fun onPlaybackEnded(player: OneVideoPlayer) {
            L.d("ANDROID_TV TvAdPlayerProxy onPlayerEnded")
            listener?.onEnded()
        }

        override fun onError(
            e: Exception,
            sourceInfo: VideoSource,
            player: OneVideoPlayer
        ) {
            L.w("ANDROID_TV TvAdPlayerProxy onError")
            L.e(e)
            // The SDK gets an empty string when the exception has no message.
            listener?.onError(e.message ?: "")
        }
    }

    private fun loadSource(uri: Uri, width: Int, height: Int, duration: Float) {
        // Every load gets its own session id, shared by whichever source type is built.
        sessionId = UUID.randomUUID().toString()

        val source: BaseVideoSource = if (VideoFeatures.REMOVE_ADS_SOURCE.isEnabled()) {

            UrlVideoSource(
                url = uri.toString(),
                sourceInfo = VideoSourceFactory.toMediaSourceInfo(uri),
                quality = -1,
                width = width,
                height = height,
                videoType = 6,
                isLive = false,
                isLooped = false,
                isMuted = false,
                previewUrl = null,
                playbackDurationMillis = (duration * 1_000).toLong(),
                isCached = false,
                playbackSpeed = 1f,
                subtitles = emptyList(),
                sessionId = sessionId
            )
        } else {
            AdVideoSource(
                sessionId,
                uri,
                width,
                height,
                (1_000f * duration).toLong(),
                1f
            )
        }
        currentSource = source

        // Playback is started from position 0.
        player.play(source.createSource(), 0L, false)
    }

    override fun playAdVideo(uri: Uri, width: Int, height: Int) {
        // The SDK does not supply a duration here, so 0 is used.
        playAdVideoUrl(uri, width, height, 0f)
    }

    fun playAdVideoUrl(uri: Uri, width: Int, height: Int, duration: Float) {
        L.d("ANDROID_TV TvAdPlayerProxy playAdVideo url:${uri}")
        // The listener is attached on every play and removed by stopAdVideo or destroy.
        player.addListener(playerListener)
        loadSource(uri, width, height, duration)
    }

    override fun resumeAdVideo() {
        player.resume()
    }

    override fun pauseAdVideo() {
        currentSource?.let {
            // Only the two ad sources record the position; any other source is kept as it is.
            currentSource = when (it) {
                is UrlVideoSource -> it.copy(
                    playbackDurationMillis = player.currentPosition
                )

                is AdVideoSource -> it.copy(
                    position = player.currentPosition
                )

                else -> it
            }
        }
        player.pause()
    }

    override fun setVolume(volume: Float) {
        // The SDK callback hears of the change before the player applies it.
        getAdPlayerListener()?.onVolumeChanged(volume)
        player.setVolume(volume)
    }

    override fun stopAdVideo() {
        // Unlike destroy, this keeps the SDK callback set, so a later play reports to the same
        // callback.
        player.stop(true)
        player.removeListener(playerListener)
        L.d("ANDROID_TV TvAdPlayerProxy stopAdVideo")
    }
}
