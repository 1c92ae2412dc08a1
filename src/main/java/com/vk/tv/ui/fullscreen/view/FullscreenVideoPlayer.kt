/*
 * Wraps one pooled OneVideoPlayer for fullscreen playback of a single VideoFile. It drives the
 * TvPlayerView controls and the surface from the player's callbacks, and it forwards events to
 * VideoTracker and VideoPlayerTelemetry. When setPlayer receives a player, the instance registers
 * itself and the supplied playerListener as listeners. preparePlayer acquires the player from
 * VideoPlayerPool and plays from lastSeekPosition, and detachPlayer(true) returns it to the pool.
 * lastSeekPosition is seeded in init, updated by seekTo and saveResumePosition, and read on the
 * next prepare; the quality code set in init and selectQuality feeds choices and reporting.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.vk.dto.common.VideoFile
import com.vk.dto.common.live.LivePlayBackSettings
import com.vk.dratavan.VideoTracker
import com.vk.media.player.PlayerTypes
import com.vk.media.player.VideoPlayerTelemetry
import com.vk.media.player.video.ContentVideoSource
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.tv.R
import com.vk.tv.utils.TimeUnits
import com.vk.tv.utils.VideoHelpers
import com.vk.tv.utils.VideoPlayerPool
import com.vk.tv.utils.WatchProgressTracker
import app.dto.userid.isNonZero
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.model.FrameSize
import one.video.player.model.VideoContentType
import one.video.player.tracks.VideoTrack
import one.video.ux.view.renders.surface.VideoSurfaceView
import tvplayer.TvPlayerView
import playerapi.FormatWrapper
import video.player.PlayerWrapper

/**
 * Most methods go through the nullable player, so until preparePlayer or resume2 attaches one they
 * do nothing or return defaults.
 */
internal class FullscreenVideoPlayer(
    private val context: Context,
    val video: VideoFile,
    private val playbackSource: ContentVideoSource,
    private val playerPool: VideoPlayerPool,
    val controls: TvPlayerView,
    private val playerListener: OneVideoPlayer.Listener,
    val surfaceView: VideoSurfaceView,
    private var quality: QualityWrapper,
) : OneVideoPlayer.Listener {

    /**
     * Created on first access and bound to the main looper; postDelayed uses its looper for player
     * messages, and getMainHandler exposes it.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Holds messages created by postDelayed so that cancelScheduledTasks can cancel them; entries
     * stay until that call clears the list.
     */
    private val playerScheduledTasks = mutableListOf<PlayerWrapper>()

    /**
     * Set by the first rendered frame and cleared in onReady, so the resume check in
     * onRenderedFirstFrame runs once per ready cycle.
     */
    private var firstFrameRendered = false

    /**
     * Its request count is reset whenever setPlayer gets a non-null player, and it is handed to
     * telemetry on attach and release.
     */
    private val httpCallFactory = VkHttpCallFactory()

    private val playerAnalytics = VideoPlayerTelemetry(context)

    private var player: OneVideoPlayer? = null
    var playerReady = false
    var videoTracker: VideoTracker? = null
    /**
     * Start position passed to play() in preparePlayer, and the reference point for the 5000 ms
     * save threshold in onBufferedPositionChanged.
     */
    private var lastSeekPosition = 0L

    init {
        // The adaptive URLs are checked first, so streamUrl matters only when both are empty: no
        // URLs gives (-1, false), streamUrl only gives (-2, true), and either adaptive URL gives
        // (-4, true).
        quality = when {
            video.adaptiveUrl.isNullOrEmpty() && video.adaptiveFallbackUrl.isNullOrEmpty() ->
                when {
                    video.streamUrl.isNullOrEmpty() -> QualityWrapper(-1, false)
                    else -> QualityWrapper(-2, true)
                }
            else -> QualityWrapper(-4, true)
        }

        val liveSettings: LivePlayBackSettings? = video.livePlayBackSettings
        // The tracker gets the video and its trackCode, with every other argument null; its player
        // type is fixed to FULLSCREEN.
        videoTracker = VideoTracker(
            video,
            null,
            null,
            null,
            video.trackCode,
            null,
            null,
            null
        ).apply {
            setPlayerType(VideoTracker.PlayerType.FULLSCREEN)
            setTrackContext(video.trackContext)
        }

        // The seekbar maximum is set only for seekable live playback, using the live start offset
        // truncated to Int.
        if (playbackSource.isLive && liveSettings != null && liveSettings.seekable) {
            controls.setSeekbarMaxProgress(VideoHelpers.getLiveStartOffset(video).toInt())
        }

        // Read before any player exists, so the first preparePlayer starts from the saved watch
        // position.
        lastSeekPosition = WatchProgressTracker.getResumePosition(video)
    }

    override fun onReady(player: OneVideoPlayer) {
        playerReady = true
        playerAnalytics.onPlaybackPaused(player)
        // Duration is truncated to Int before it reaches the controls.
        controls.setDuration(player.duration.toInt())
        controls.setControlIsReady(true)
        controls.setControlsVisible(false)
        onBufferingEnded(player)

        // Clearing the flag lets the next onRenderedFirstFrame run its resume check again.
        if (firstFrameRendered) {
            firstFrameRendered = false
        }
    }

    override fun onMetadata(player: OneVideoPlayer, title: String, artist: String) {
        playerAnalytics.reportConnection(title, artist)
    }

    /**
     * While stalled, the controls are disabled but keep the playing state and screen-on flag, so
     * the UI does not flip to paused.
     */
    override fun onBuffering(player: OneVideoPlayer) {
        playerReady = false
        controls.setControlIsReady(false)
        controls.setPlayingState(true)
        controls.setKeepScreen(true)
    }

    /**
     * Also called directly from onReady, which reports the player's total buffered duration.
     */
    fun onBufferingEnded(player: OneVideoPlayer) {
        playerAnalytics.onBufferingEnded(player.totalBufferedDuration)
    }

    override fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {
        playerAnalytics.setPlayerType(
            PlayerTypes.toQuality(track.width, track.height)
        )
    }

    /**
     * Only timeSystem is used; it is forwarded as the frame render time.
     */
    fun onRenderedFrame(
        player: OneVideoPlayer,
        playerPosition: Int,
        timePipeline: Long,
        timeSystem: Long,
    ) {
        videoTracker?.onFrameRendered(timeSystem)
    }

    override fun onDiscontinuity(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason
    ) {
        // Only automatic transitions end the telemetry session; other discontinuity reasons are
        // ignored.
        if (reason == OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION) {
            playerAnalytics.onStop()
        }
    }

    override fun onRenderedFirstFrame(player: OneVideoPlayer) {
        controls.setControlsVisible(true)
        if (!firstFrameRendered) {
            firstFrameRendered = true
            // Positions up to 1000 ms count as a fresh start: at 1000 ms no resume event is sent,
            // while at 1001 ms onResumedFromPosition fires.
            if (!isWithinStartThreshold(player.currentPosition.toInt())) {
                videoTracker?.onResumedFromPosition()
            }
        }
    }

    override fun onPlaybackPaused(player: OneVideoPlayer) {
        playerAnalytics.onPlaybackPaused(player)
        videoTracker?.onStopped()
        controls.setControlsVisible(false)
        controls.setPlayingState(false)
        controls.setKeepScreen(false)
    }

    override fun onPlaybackEnded(player: OneVideoPlayer) {
        playerAnalytics.onStop()
        videoTracker?.onCompleted()

        controls.setPlayingState(false)
        controls.hideControls()
        // Controls hide on completion and reappear only if a top message is showing, such as the
        // no-audio notice from preparePlayer.
        if (controls.isTopMessageVisible()) {
            controls.showControls()
        }
    }

    override fun onPlaybackStarted(player: OneVideoPlayer) {
        videoTracker?.onStarted()
        controls.setControlsVisible(false)
        controls.setPlayingState(true)
        controls.setKeepScreen(true)
    }

    override fun onVideoSizeChanged(
        player: OneVideoPlayer,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Reports -1 when no video track is selected.
        videoTracker?.onBitrateChanged(player.selectedVideoTrack?.bitrate ?: -1)
        // Display ratio is width times pixel aspect over height. For example, 1920x1080 with
        // aspect 1.0 gives about 1.78, and a zero height falls back to 1 to avoid division by
        // zero.
        val ratio = if (height == 0) 1f else (width * pixelWidthHeightRatio) / height
        surfaceView.setVideoRatio(ratio)
    }

    override fun onDataLoaded(
        player: OneVideoPlayer,
        uri: Uri,
        dataType: OneVideoPlayer.DataType,
        mediaSourceInfo: FormatWrapper?
    ) {
        playerAnalytics.onUriChanged(uri)
    }

    /**
     * Returns the selected code and the offered codes, or null without a player. In auto mode the
     * stored code is selected. Otherwise the code comes from the selected track's frame size, then
     * the default track's, then -1.
     */
    fun buildQualityChoices(physicalHeight: Int): Pair<Int, List<Int>>? {
        val selected = if (quality.auto) {
            quality.quality
        } else {
            resolveSizeType(player?.selectedVideoTrack?.frameSize)
                ?: resolveSizeType(player?.getDefaultVideoTrack()?.frameSize)
                ?: -1
        }
        val player = player ?: return null
        // Drops 144p and any track taller than physicalHeight; with 1080, tracks of 720 and 1080
        // stay and 1440 goes.
        val choices = player.videoTracks
            .filter { it.frameSize != FrameSize._144p && it.height <= physicalHeight }
            .mapNotNull { resolveSizeType(it.frameSize) }
            .toMutableList()
        // A live player gets -4 at the front, HLS/DASH/MP4 sources get -2, and other source types
        // get no leading entry.
        when {
            player.isLive -> choices.add(0, -4)
            player.currentMediaSource?.type in listOf(VideoContentType.HLS, VideoContentType.DASH, VideoContentType.MP4) -> choices.add(0, -2)
        }
        return Pair(selected, choices)
    }

    /**
     * Passing null only clears the field; detachPlayer removes both listeners before it calls
     * this.
     */
    fun setPlayer(player: OneVideoPlayer?) {
        this.player = player
        if (player == null) {
            return
        }
        httpCallFactory.resetRequestCount()

        player.addListener(this)
        player.addListener(playerListener)
        playerAnalytics.release(player, httpCallFactory)
    }

    fun selectQuality(quality: Int) {
        // -2 and -4 reset track selection and mark quality as auto. Any other code fixes the frame
        // size of the first matching track, and a code with no matching track changes nothing.
        when (quality) {
            -2, -4 -> {
                player?.resetTracks()
                this.quality = QualityWrapper(quality, true)
            }
            else -> {
                player?.videoTracks
                    ?.find { resolveSizeType(it.frameSize) == quality }
                    ?.let {
                        it.frameSize?.let { size -> player?.setFrameSize(size) }
                        this.quality = QualityWrapper(quality, false)
                    }
            }
        }
    }

    fun isPlaying() = player?.isPlaying() == true

    fun seekTo(to: Long) {
        player?.seek(to)
        // Stored even with no player, so the next preparePlayer starts at this position.
        lastSeekPosition = to
    }

    fun getPlaybackPosition() = player?.currentPosition ?: 0L

    fun getPlaybackSpeed() = player?.playbackSpeed ?: 1.0f

    fun getSelectedTrack() = player?.selectedVideoTrack

    fun pause2() {
        player?.pause()
    }

    fun resume2() {
        // Without a player, this acquires one from the pool and prepares it; the controls show
        // playing in both cases.
        if (player != null) {
            player?.resume()
        } else {
            preparePlayer()
        }

        controls.setPlayingState(true)
    }

    fun isNearEnd(): Boolean {
        val current = player ?: return false
        // True within the last 5000 ms; for a 60000 ms duration, from 55000 onward. It is false
        // without a player.
        return current.currentPosition >= current.duration - 5000
    }

    fun reportSeekProgress(
        percent: Long,
        player: OneVideoPlayer,
        video: VideoFile
    ) {
        // Restricted or processing videos get no updates. Live videos send stats only while
        // playing and never touch the seekbar. Stats positions are clamped at 0 seconds.
        val progressMs = player.currentPosition.toInt()
        val progressS = TimeUnits.millisToSeconds(progressMs)

        if (video.isContentRestricted || video.isProcessing) {
            return
        }

        if (video.isLiveStreaming()) {
            if (player.isPlaying()) {
                reportStatsIfPlaying(max(0, progressS), player)
            }
            return
        }

        val duration = player.duration.toInt()
        controls.setProgress(progressMs, duration)
        // percent is converted from milliseconds to seconds as the buffer value.
        controls.setBufferProgress(progressS, TimeUnits.longMillisToSeconds(percent))
        reportStatsIfPlaying(max(0, progressS), player)
    }

    fun release3() {
        // Deep detach returns the player to the pool before the tracker is released.
        detachPlayer(true)
        videoTracker?.release()
    }

    fun getMainHandler() = handler

    fun cancelScheduledTasks() {
        playerScheduledTasks.forEach {
            it.cancel()
        }
        playerScheduledTasks.clear()
    }

    /**
     * Stop and surface removal always run. Only a deep detach unhooks listeners, closes telemetry,
     * returns the player to the pool and clears the field. A shallow detach keeps the player, so
     * resume2 then calls resume on it.
     */
    fun detachPlayer(deep: Boolean) {
        player?.let {
            it.stop(true)
            it.setSurfaceRegistry(null)
            if (deep) {
                it.removeListener(this)
                it.removeListener(playerListener)
                playerAnalytics.onDestroy()
                playerAnalytics.release(it, httpCallFactory)
                playerPool.release(it)
                setPlayer(null)
            }
        }
    }

    /**
     * With fromPool false the current player is reused without telemetry attach, and the method
     * returns if there is none. An empty pool throws IllegalStateException through error().
     */
    fun preparePlayer(fromPool: Boolean = true) {
        if (fromPool) {
            val pooledPlayer = playerPool.acquire() ?: error("Not exist player in pool")
            pooledPlayer.repeatMode = RepeatMode.OFF
            setPlayer(pooledPlayer)
        }
        val playbackSource = playbackSource
        val video = video
        val player = player ?: return
        if (fromPool) {
            playerAnalytics.attachPlayer(player, playbackSource, httpCallFactory)
            playerAnalytics.updatePlayerSession(playbackSource)
        }
        if (video.withoutAudio) {
            player.setVolume(0f)
            controls.showTopMessage(
                context.getString(R.string.tv_video_view_info_top_not_exist_audio_text),
                TvVideoViewTopInfoView.SecondButtonAction.BackAction,
                R.string.tv_it_s_clear_text,
                true,
            )
        } else {
            player.setVolume(1f)
        }
        // The surface is attached before play so the first frames have a target.
        player.setSurfaceRegistry(surfaceView.surfaceHolder)
        player.play(
            playbackSource.createSource(),
            lastSeekPosition,
            false
        )
        // Tracks are reset after play only for source types -2 and -4.
        if (playbackSource.getSourceType() == -2 || playbackSource.getSourceType() == -4) {
            player.resetTracks()
        }
    }

    /**
     * Without a player nothing is scheduled and the task never runs. The delay is passed to the
     * message's seekTo before prepare, and the message is kept for cancellation.
     */
    fun postDelayed(scheduledTask: Runnable, delayMillis: Long) {
        player?.createMessage(scheduledTask, handler.looper)
            ?.also {
                it.seekTo(delayMillis)
                playerScheduledTasks.add(it)
            }
            ?.prepare()
    }

    fun saveResumePosition(video: VideoFile, progressMs: Long) {
        // Saves only for a non-zero owner and id, positive progress, and a duration of at least
        // 30. Only a successful save moves lastSeekPosition.
        if (video.ownerId.isNonZero && video.id != 0 && progressMs > 0 && video.duration >= 30) {
            WatchProgressTracker.savePosition(video, progressMs)
            lastSeekPosition = progressMs
        }
    }

    fun reportStatsIfPlaying(percent: Int, player: OneVideoPlayer) {
        // Stats go out only when the player intends to play, which skips paused states.
        if (!player.playWhenReady) {
            return
        }
        reportStats(percent)
    }

    override fun onBufferedPositionChanged(
        player: OneVideoPlayer,
        loadPercent: Long,
        currentPositionPercent: Long
    ) {
        val currentPosition = player.currentPosition
        val duration = player.duration
        // Telemetry receives the current position whenever duration is known.
        if (duration > 0L) {
            playerAnalytics.onSeek(currentPosition)
        }
        if (controls.getIsSeekBarTriggeredChanges() && !video.isLiveStreaming()) {
            if (duration > 0L) {
                reportSeekProgress(duration, player, video)
                // Saves when the value is at least 5000 ms from lastSeekPosition. With 10000
                // stored, 14000 is skipped and 15000 is saved and becomes the new reference.
                if (abs(loadPercent - lastSeekPosition) >= 5_000L) {
                    saveResumePosition(video, loadPercent)
                }
            }
        }
    }

    /**
     * Passes the stored quality code and the selected track height, or 0 when no track is
     * selected.
     */
    fun reportError(liveDvr: Int, e: Throwable) {
        videoTracker?.reportError(
            liveDvr,
            playbackSource, quality.quality,
            getSelectedTrack()?.height ?: 0,
            e
        )
    }

    private fun reportStats(percent: Int) {
        val player = player ?: return
        val qos = player.selectedVideoTrack
        // Uses the smaller frame side, so both 1920x1080 and 1080x1920 report 1080; it is 0
        // without a frame size.
        val quality = qos?.frameSize?.let {
            min(it.height, it.width)
        } ?: 0

        val trackLang = Pair(
            player.volume,
            player.selectedTextTrack?.language
        )

        // The stored quality code and the measured side are sent as separate arguments.
        videoTracker?.reportProgress(
            percent,
            trackLang.first,
            player.playbackSpeed,
            false,
            trackLang.second,
            this.quality.quality,
            quality,
        )
    }

    /**
     * A null size yields null, so callers can fall back with the elvis operator.
     */
    private fun resolveSizeType(size: FrameSize?): Int? {
        return if (size == null) null else PlayerTypes.toQuality(size.width, size.height)
    }

    /**
     * Pairs a quality code with whether it was chosen automatically.
     */
    data class QualityWrapper(
        val quality: Int,
        val auto: Boolean
    )

    companion object {

        @Suppress("MagicNumber")
        private fun isWithinStartThreshold(playerPosition: Int): Boolean {
            return playerPosition <= 1000
        }

    }

}
