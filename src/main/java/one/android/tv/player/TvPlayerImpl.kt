/*
 * Plays items of a Playlist by index on a OneVideoPlayer and publishes state, position, progress,
 * buffered progress, aspect ratio, playlist index and subtitles as flows. Every playback request
 * goes through playIndex, which detaches the media source holder and the player listener;
 * startPlayback then records the index, re-adds the listener, prepares the item and asks the
 * preloader for the neighbouring item. The inner PlayerListener turns player callbacks into
 * PlayerState2 values, advances the playlist when an item ends and retries on a failover host
 * after source errors. setPlaylist must come before any play call, since startPlayback does
 * nothing while the playlist is null; onDestroy unregisters everything and releases the player.
 */
package one.android.tv.player

import app.player.PlayerProgressAccessor
import ads.AdsObserver
import com.vk.log.L
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import mediasource.MediaSourceHolder
import model.PlayerState2
import model.SubtitleItem
import one.android.tv.domain.entity.Progress
import one.android.tv.domain.entity.Ratio
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.player.error.OneVideoPlaybackException
import one.video.player.model.text.SubtitleRenderItem
import one.video.player.tracks.VideoTrack
import app.playlist.Playlist
import app.playlist.TvPlaylistItem
import app.playlist.PlaylistSource
import app.playlist.PlaylistUpdater
import video.preload.VideoPreloader
import session.SessionListener
import videosource.VideoSource
import videosource.withHost
import one.android.tv.player.base.TvPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The preloader and ads observer are optional; a non-null adsObserver routes playIndex through
 * resetAndPlay instead of straight to startPlayback.
 */
internal class TvPlayerImpl(
    private val player: OneVideoPlayer,
    private val mediaSourceHolder: MediaSourceHolder,
    private val videoPlayerController: VideoPreloader?,
    private val adsObserver: AdsObserver?
) : TvPlayer {

    private val tag = "ANDROID_TV"

    /**
     * Null until setPlaylist is called; while null, getMediaItem returns null and startPlayback
     * ignores every index.
     */
    private var playlistInt: Playlist? = null

    private val playerListener = PlayerListener()
    private val progressListener = ProgressListener()
    private val subtitleListener = SubtitleListener()
    private val eventListener = StringEventListener()

    /**
     * Gates SubtitleListener: while false, incoming subtitle lists are dropped and
     * mutableSubtitles keeps its previous value.
     */
    private val subtitlesEnabled = AtomicBoolean(false)

    private val mutableRatio = MutableStateFlow(Ratio.Unspecified)
    /**
     * onEach logs once per collected value, so every collector of getRatio produces its own log
     * line.
     */
    private val ratio =
        mutableRatio.asStateFlow().onEach { L.d(tag, "ratio: $it") }

    private val mutablePosition = MutableStateFlow(Duration.ZERO)
    private val position = mutablePosition.asStateFlow()

    private val mutableProgress = MutableStateFlow(Progress.Unspecified)
    private val progress = mutableProgress.asStateFlow()

    private val mutableBufferedProgress = MutableStateFlow(Progress.Unspecified)
    private val bufferedProgress = mutableBufferedProgress.asStateFlow()

    private val mutablePlaylistIndex = MutableStateFlow(0)
    private val playlistIndex =
        mutablePlaylistIndex
            .asStateFlow()
            .onEach { L.d(tag, "currentPlaylistIndex: $it") }

    private val mutableState = MutableStateFlow<PlayerState2>(PlayerState2.Idle)
    private val state =
        mutableState
            .asStateFlow()
            .onEach { L.d(tag, "state: $it") }

    private val mutableSubtitles = MutableStateFlow(emptyList<SubtitleItem>())
    private val subtitles = mutableSubtitles.asStateFlow()

    /**
     * volume and playbackSpeed keep the values the player had before init forces the volume to
     * 1.0.
     */
    private var volume: Float
    private var playbackSpeed: Float

    private val sessionListener = object : SessionListener {
        override fun onStartOnlineAd(mediaItem: VideoSource) {
            L.d(tag, "onStartOnlineAd mediaItem: $mediaItem")
        }
    }

    /**
     * The progress, subtitle and event listeners stay registered for the object's lifetime, while
     * playerListener is only added per item in startPlayback. The item factory lets the preloader
     * resolve playlist indexes through getMediaItem.
     */
    init {
        volume = player.volume
        playbackSpeed = player.playbackSpeed
        player.setVolume(1.0f)
        player.repeatMode = RepeatMode.OFF
        player.addListener(progressListener)
        player.addSubtitleListener(subtitleListener)
        player.addListener(eventListener)
        videoPlayerController?.setItemFactory { getMediaItem(it) }

        adsObserver?.addListener(sessionListener)
    }

    override fun setPlaylist(playlist: Playlist) {
        this.playlistInt = playlist
    }

    override fun getPlaylistIndex(): Flow<Int> = playlistIndex

    override fun play(index: Int) {
        L.d(tag, "play startIndex $index")
        playIndex(index)
    }

    /**
     * Pauses a running player before switching, then follows the same path as play.
     */
    override fun playWithWatchCoverage(index: Int) {
        L.d(tag, "playWithSendWatchCoverage startIndex $index")
        if (player.isPlaying()) {
            player.pause()
        }
        playIndex(index)
    }

    override fun preloadItem(index: Int) {
        // Preloads around the given index in the forward direction.
        videoPlayerController?.updateItems(index, true)
    }

    override fun getState(): Flow<PlayerState2> = state

    override fun isPlaying(): Boolean = player.isPlaying()

    /**
     * The player is stopped and detached from the media source holder before listeners are removed
     * and it is released; Released is published last.
     */
    override fun onDestroy() {
        player.stop(false)
        mediaSourceHolder.detach(player)
        videoPlayerController?.cancelAll()
        videoPlayerController?.release()
        playlistInt?.clear()
        player.removeListener(playerListener)
        player.removeListener(progressListener)
        player.removeSubtitleListener(subtitleListener)
        player.removeListener(eventListener)
        adsObserver?.removeListener(sessionListener)
        player.release()
        mutableState.value = PlayerState2.Released
        L.d(tag, "onDestroy player")
    }

    override fun pause() {
        player.pause()
    }

    override fun playNext() {
        // Advances only while the current index is below lastIndex; with lastIndex 4 and index 4
        // nothing happens, and with no playlist the bound falls back to 0, so index 0 never
        // advances.
        if (mutablePlaylistIndex.value < (playlistInt?.lastIndex ?: 0)) {
            playIndex(mutablePlaylistIndex.value + 1)
            L.d(tag, "onCurrentVideoTrackChanged play next index ${mutablePlaylistIndex.value}")
        }
    }

    fun getBufferedProgress(): Flow<Progress> = bufferedProgress

    override fun resume() {
        player.resume()
    }

    fun getPlayer(): OneVideoPlayer = player

    override fun stop() {
        player.stop(false)
    }

    fun getProgress(): Flow<Progress> = progress

    fun getRatio(): Flow<Ratio> = ratio

    /**
     * Returns null both when no playlist is set and when the index is outside 0 until size.
     */
    private fun getMediaItem(index: Int): VideoSource? {
        val holder = playlistInt ?: return null
        return if (index < holder.size && index >= 0) {
            holder.getItem(index).source
        } else {
            null
        }
    }

    /**
     * For a valid index the progress flow is cleared before playback starts; startPlayback is
     * called in both branches and applies its own range check.
     */
    fun resetAndPlay(index: Int) {
        val holder = playlistInt
        if (holder != null && holder.size > 0 && index >= 0 && index <= holder.lastIndex) {
            mutableProgress.value = Progress.Unspecified
            holder.getItem(index).adModel
            startPlayback(index)
        } else {
            startPlayback(index)
        }
    }

    fun startPlayback(index: Int) {
        val holder = playlistInt
        L.d(
            tag,
            "internalPlay listSize: ${holder?.size} playPosition: $index"
        )

        // An out-of-range index or empty playlist is ignored without a log or state change.
        if (holder != null && holder.size > 0 && index >= 0 && index <= holder.lastIndex) {
            // The previous index is read before it is overwritten so tryPreload can tell which way
            // the user moved.
            val lastIndex = mutablePlaylistIndex.value
            // Zeroing the position makes prepareItem start from the item's own startPosition
            // instead of the old item's last position.
            mutablePosition.value = Duration.ZERO
            mutablePlaylistIndex.value = index
            // playIndex removes this listener first, so each start leaves exactly one
            // registration.
            player.addListener(playerListener)
            prepareItem(holder.getItem(index))
            tryPreload(index, lastIndex)
        }
    }

    /**
     * Direction comes from comparing with the previous index: moving 2 to 3 preloads 4 forward,
     * moving 3 to 2 preloads 1 backward, and replaying the same index (including the first play of
     * index 0) preloads nothing.
     */
    private fun tryPreload(position: Int, lastIndex: Int) {
        val direction = when {
            position > lastIndex -> 1
            position < lastIndex -> -1
            else -> return
        }

        val preloadPosition = position + direction
        L.d(tag, "tryPreload preloadPosition: $preloadPosition direction: $direction")
        videoPlayerController?.updateItems(preloadPosition, direction > 0)
    }

    /**
     * When mutablePosition is non-zero the item resumes from it; tryFallback relies on this, so a
     * source failing at 42 s restarts on the failover host at 42000 ms.
     */
    private fun prepareItem(item: TvPlaylistItem) {
        mutableProgress.value = Progress.Unspecified
        mediaSourceHolder.attach(player, item)
        val position = if (mutablePosition.value == Duration.ZERO) {
            item.startPosition
        } else {
            mutablePosition.value.inWholeMilliseconds
        }
        // The item is loaded without autoplay and then resume starts it.
        player.play(item.source, position, false)
        player.resume()
    }

    private fun playIndex(index: Int) {
        // Detaching here and re-adding in startPlayback keeps callbacks from the old item from
        // reaching the new one.
        mediaSourceHolder.detach(player)
        player.removeListener(playerListener)
        if (adsObserver != null) {
            resetAndPlay(index)
        } else {
            startPlayback(index)
        }
    }

    /**
     * Forwards player metadata events to the media source holder.
     */
    private inner class StringEventListener : OneVideoPlayer.Listener {
        override fun onMetadata(player: OneVideoPlayer, event: String, state: String) {
            mediaSourceHolder.handleEvent(event, state)
        }
    }

    private inner class SubtitleListener : OneVideoPlayer.SubtitleListener {
        override fun onSubtitles(subtitles: List<SubtitleRenderItem>) {
            if (subtitlesEnabled.get()) {
                this@TvPlayerImpl.mutableSubtitles.value =
                    subtitles.map { SubtitleItem(text = it.text) }
            }
        }
    }

    /**
     * isReady is set only in onReady and cleared on end, index change, error and stop, so
     * onPlayingChanged publishes Playing or Paused only between readiness and one of those events.
     */
    private inner class PlayerListener : one.video.player.PlayerListener {

        var isReady = false

        override fun onPlaybackEnded(player: OneVideoPlayer) {
            L.d(tag, "onPlayerEnded")
            isReady = false
            mutableState.value = PlayerState2.Ended

            // Items carrying an adModel stop here, leaving Ended published and no automatic
            // advance.
            val currentContent = playlistInt?.getItemOrNull(mutablePlaylistIndex.value)
            if (currentContent?.adModel != null) {
                return
            }

            when (playlistInt?.source) {
                is PlaylistSource.LocalSource -> {
                    L.d(tag, "onPlayerEnded TvPlaylistPolicy.Once playlistIndex:${mutablePlaylistIndex.value}")
                    playIndex(mutablePlaylistIndex.value)
                }

                is PlaylistSource.RemoteSource -> {
                    val size = playlistInt?.lastIndex
                    L.d(
                        tag,
                        "onPlayerEnded TvPlaylistPolicy.Round lastIndex:$size playlistIndex:${mutablePlaylistIndex.value}"
                    )

                    // A remote playlist wraps around: with lastIndex 3, ending index 3 plays 0 and
                    // ending index 1 plays 2.
                    playlistInt?.lastIndex?.let {
                        if (it == mutablePlaylistIndex.value) {
                            playIndex(0)
                        } else {
                            val newIndex = mutablePlaylistIndex.value + 1
                            if (newIndex <= it) {
                                playIndex(newIndex)
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        override fun onVideoTrackChanged(player: OneVideoPlayer, track: VideoTrack) {
            L.d(tag, "onCurrentVideoTrackChanged track: $track")
            // Ratio follows the track's width and height on every track change.
            track.let { mutableRatio.value = Ratio(it.width, it.height) }
        }

        override fun onPlaylistIndexChanged(player: OneVideoPlayer, index: Int) {
            L.d(tag, "onPlaylistItemIndexChanged index: $index")
            isReady = false
        }

        override fun onTransferStarted(player: OneVideoPlayer, isNetwork: Boolean) {
            L.d(tag, "onFirstBytes")
        }

        private fun isRetryableSourceError(
            currentSource: VideoSource,
            currentFallback: String,
            error: Throwable
        ): Boolean {
            // Only SOURCE-type playback exceptions qualify, and only when a failover host exists
            // and the current URI does not already contain it, so once the item uses that host
            // further errors are not retried.
            return error is OneVideoPlaybackException &&
                    error.type == OneVideoPlaybackException.Type.SOURCE &&
                    currentFallback.isNotEmpty() &&
                    !currentSource.uri.toString().contains(currentFallback)
        }

        override fun onBuffering(player: OneVideoPlayer) {
            L.d(tag, "onPlayerBuffering")
            mutableState.value = PlayerState2.Buffering
        }

        /**
         * Returns true when it switched to the failover host, which keeps onError from publishing
         * Error.
         */
        private fun tryFallback(error: Throwable): Boolean {
            val item = playlistInt?.getItemOrNull(mutablePlaylistIndex.value)
            return if (item != null &&
                isRetryableSourceError(
                    currentSource = item.source,
                    currentFallback = item.info.failoverHost,
                    error = error
                )
            ) {

                // The retried item is a copy with the host replaced; everything else, including
                // startPosition, is kept.
                val newSource = item.source.withHost(item.info.failoverHost)

                val newItem = item.copy(
                    source = newSource
                )

                // The copy is written back at the current index so later getItemOrNull calls and
                // playlist consumers see the failover source.
                PlayerProgressAccessor.access {
                    playlistInt?.let {
                        with(PlaylistUpdater) { it.setItemAt(mutablePlaylistIndex.value, newItem) }
                    }
                }

                prepareItem(newItem)
                true
            } else {
                false
            }
        }

        override fun onPlaybackPaused(player: OneVideoPlayer) {
            L.d(tag, "onPlayerPause")
        }

        override fun onPlaybackStarted(player: OneVideoPlayer) {
            L.d(tag, "onPlayerResume")
        }


        override fun onReady(player: OneVideoPlayer) {
            L.d(tag, "onPlayerReady")
            isReady = true
            // A zero width or height is ignored, leaving the previous ratio in place.
            player.getVideoSize()?.let {
                if (it.width != 0 && it.height != 0) {
                    mutableRatio.value = Ratio(it.width, it.height)
                }
            }
        }

        override fun onError(error: Exception, source: VideoSource, player: OneVideoPlayer) {
            L.e(tag, "error: ${error.getStackTrace()}")
            isReady = false
            // Error is published only when no fallback could be started.
            if (!tryFallback(error)) {
                mutableState.value = PlayerState2.Error
            }
        }

        override fun onPlayingChanged(player: OneVideoPlayer, isPlaying: Boolean) {
            L.d(tag, "onIsPlayingChanged isPlaying: $isPlaying")
            // Playing-state changes reported before onReady are ignored, so they cannot overwrite
            // Buffering.
            if (isReady) {
                if (isPlaying) {
                    mutableState.value = PlayerState2.Playing
                } else {
                    mutableState.value = PlayerState2.Paused
                }
            }
        }

        override fun onStopped(player: OneVideoPlayer) {
            L.d(tag, "onPlayerStop")
            isReady = false
            mutableState.value = PlayerState2.Stopped
        }

        override fun onPlayerCreated(player: OneVideoPlayer) {
            L.d(tag, "onPlayerInit")
        }

        override fun onFirstFrameDecoded(player: OneVideoPlayer) {
            L.d(tag, "onFirstFrameDecoded")
        }
    }

    private inner class ProgressListener : OneVideoPlayer.Listener {
        /**
         * Reads duration and buffered position from the player rather than the callback arguments,
         * and publishes only when duration is positive and currentTime lies within 0..duration;
         * for duration 60000 and currentTime 15000 position becomes 15 s and progress
         * Progress(15000, 0, 60000).
         */
        override fun onPositionUpdated(player: OneVideoPlayer, window: Int, currentTime: Long, bufferedPosition: Long) {
            val duration = player.duration
            if (duration > 0L && currentTime in 0..duration) {
                mutablePosition.value = currentTime.milliseconds
                mutableProgress.value = Progress(
                    value = currentTime,
                    start = 0,
                    end = duration,
                )

                val bufferedPosition = player.bufferedPosition
                // Buffered progress is updated only when the buffered position is also within
                // 0..duration, otherwise the last value stays.
                if (bufferedPosition in 0..duration) {
                    mutableBufferedProgress.value = Progress(
                        value = bufferedPosition,
                        start = 0,
                        end = duration,
                    )
                }
            }
        }
    }
}
