/*
 * Declares the contract for one autoplaying video. It binds a source to a VideoTextureView with an
 * AutoPlayConfig, drives playback through prepare, play, pause, seek, stop and release, and
 * reports state through is* queries and registered AutoPlayListeners. It also carries playback
 * settings such as volume, mute, speed, looping and quality, along with cast status, ads and
 * tracking data. The interface sets no call order, so each implementation decides which
 * transitions are valid.
 */
package com.vk.dratavan.autoplay

import adcontrol.AdController
import app.ads2.AdView
import com.vk.dto.common.VideoFile
import com.vk.dratavan.VideoTracker
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.dratavan.cast.UICastStatus
import com.vk.statistic.DeprecatedStatisticInterface
import one.video.cast.manager.status.MediaRouteConnectStatus
import app.video.fit.VideoPlayer
import playerinfo.PlayerInfo

interface AutoPlayController {
    fun getIdentifier(): String

    fun setReferrer(referrer: String)

    fun setStatistic(statistic: DeprecatedStatisticInterface)

    fun addListener(listener: AutoPlayListener)

    fun release()

    fun getPlayer(): VideoPlayer?

    fun stop()

    fun setCastStatus(status: UICastStatus, deviceName: String)

    fun isActive(): Boolean

    fun setMuted(muted: Boolean)

    fun bind(source: String, textureView: VideoTextureView, config: AutoPlayConfig)

    fun isPlaying(): Boolean

    fun isBuffering(): Boolean

    fun removeListener(listener: AutoPlayListener)

    /**
     * The start position here and the values for seek, getPosition and getDuration are all Long,
     * and the interface does not fix their unit.
     */
    fun setStartPosition(position: Long)

    fun resume()

    fun setLooping(looping: Boolean)

    fun isCompleted(): Boolean

    fun setFullscreen(fullscreen: Boolean)

    fun isAutoPlay(): Boolean

    fun isMuted(): Boolean

    fun setVideoFile(video: VideoFile)

    fun getAdView(): AdView

    fun prepare()

    fun setVolume(volume: Float)

    fun getBufferedPosition(): Long

    fun getVolume(): Float

    fun retry()

    fun getPlayerInfo(): PlayerInfo

    fun isReady(): Boolean

    fun setPlaybackSpeed(speed: Float)

    fun getAdController(): AdController

    fun getConfig(): AutoPlayConfig

    fun reset()

    fun isLooping(): Boolean

    fun setSoundOn(soundOn: Boolean)

    fun getPlaybackSpeed(): Float

    fun setPreload(preload: Boolean)

    fun getDuration(): Long

    fun getPosition(): Long

    fun getVideoFile(): VideoFile

    fun detachView()

    fun setConfig(config: AutoPlayConfig)

    fun isPaused(): Boolean

    fun setState(state: AutoPlayState)

    fun restart()

    /**
     * Checks attachment to one given texture view, unlike isAttached, which takes no view.
     */
    fun isAttachedTo(textureView: VideoTextureView): Boolean

    fun getTracker(): VideoTracker

    fun isPrepared(): Boolean

    /**
     * The autoPlay default is computed by calling isAutoPlay() on the implementation each time a
     * caller leaves it out, so it follows the current autoplay flag.
     */
    fun setTrackingData(
        referrer: String,
        referrerContext: String? = null,
        trackCode: String? = null,
        autoPlay: Boolean = isAutoPlay()
    )

    fun isAttached(): Boolean

    fun isError(): Boolean

    fun isIdle(): Boolean

    fun pause()

    fun play()

    fun isLive(): Boolean

    fun setVideoQuality(quality: Int)

    fun isStarted(): Boolean

    fun seek(position: Long)

    fun setControlsVisible(visible: Boolean)

    fun isSoundOn(): Boolean

    fun isFullscreen(): Boolean

    fun invalidate()

    fun onCastConnectStatusChanged(status: MediaRouteConnectStatus)

    fun setContextId(contextId: String)

    fun refresh()
}
