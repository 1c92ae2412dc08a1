/*
 * Contract for an autoplay video player. Callers drive playback through calls such as play, pause,
 * stop, resume and seek, bind the player to a VideoTextureView and screen, and feed it tracking,
 * cast and media-route status. They read back state such as position, duration, buffering and
 * fullscreen, and subscribe observers through addListener and removeListener. Only signatures are
 * declared here, so any required order between calls like prepare and play, or onAttach and
 * onDetach, comes from implementations.
 */
package com.vk.dratavan.autoplay

import adcontrol.AdController
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoTracker
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.dratavan.cast.UICastStatus
import com.vk.dratavan.history.ForceLogReason
import com.vk.media.player.video.PlayerProtocol
import com.vk.statistic.DeprecatedStatisticInterface
import one.video.cast.manager.status.MediaRouteConnectStatus
import play.PlayParams
import playback.Playback
import playerstate.PlayerState

interface VideoAutoPlayer {

    fun destroy()

    /**
     * The argument defaults to null, so play() can be called with no parameters.
     */
    fun play(isPreload: PlayParams? = null)
    fun pause()
    fun stop()
    fun prepare()

    fun setVideoFileWithSource(autoPlayConfig: AutoPlayConfig)
    fun setVideoFile(videoFile: VideoFile)
    fun hideSurface()

    fun reset()

    /**
     * holder is optional and defaults to null, while the screen name, view and config are always
     * required.
     */
    fun setVideoTextureView(
        screenName: String,
        textureView: VideoTextureView,
        autoPlayConfig: AutoPlayConfig,
        holder: RecyclerView.ViewHolder? = null
    )

    fun setAudioFocus(inForeground: Boolean)

    fun setMuted(muted: Boolean)
    fun setLooping(looping: Boolean)

    // by default the last flag follows isAutoPlayAllowed
    fun setTrackingData(
        fromSection: String, mediaId: String? = null,
        feedContentSource: String? = null, autoPlay: Boolean = isAutoPlayAllowed
    )
    /**
     * Unlike setTrackingData, every argument here must be passed explicitly, including mediaId and
     * feedContentSource even though both accept null.
     */
    fun updateTrackingData(
        fromSection: String, mediaId: String?,
        feedContentSource: String?, autoPlay: Boolean
    )

    /**
     * Also serves as the default autoPlay argument of setTrackingData, read from the receiver on
     * each call that omits that argument.
     */
    val isAutoPlayAllowed: Boolean

    fun onAttach()

    fun onDetach(isConfigChanges: Boolean)

    fun isInForeground(): Boolean

    fun setAutoPaused(interactive: Boolean)

    fun isInteractive(): Boolean

    fun minify()

    fun getMinifiedState(): AutoPlayMinifiedState

    fun logForced(reason: ForceLogReason?)
    fun updateCastStatus(castStatus: UICastStatus, physicalDeviceName: String)
    fun updateMediaRouteStatus(status: MediaRouteConnectStatus)

    fun addListener(listener: PlaybackListener)
    fun removeListener(listener: PlaybackListener)

    fun hideControls()
    fun isAdPlaying(): Boolean
    fun getAdInfo(): AdController
    fun resume()
    fun attachTextureView(textureView: VideoTextureView): Boolean
    fun clearSurface()
    val videoFile: VideoFile
    /**
     * Typed AutoPlayConfig, the same type that setVideoFileWithSource accepts.
     */
    val videoFileWithSource: AutoPlayConfig
    val videoTracker: VideoTracker
    val playerState: PlayerState
    val isCastActive: Boolean
    val isLandscape: Boolean
    val playbackState: Playback.State
    val isPlaying: Boolean
    val position: Long
    val duration: Long
    val isBuffering: Boolean
    val isEnded: Boolean
    val videoPlayer: PlayerProtocol
    val volume: Float
    val isVisible: Boolean
    val isAttached: Boolean
    fun setStatisticInterface(autoStat: DeprecatedStatisticInterface)
    fun setVolume(newVolume: Float)
    val isPaused: Boolean
    fun seek(positionMs: Long)
    fun setSourceTag(sourceTag: String)
    val isReleased: Boolean
    val isPrepared: Boolean
    val isFullscreen: Boolean
    fun setScreenName(screenName: String)
    fun isLooping(): Boolean
    fun getSpeed(): Float

}
