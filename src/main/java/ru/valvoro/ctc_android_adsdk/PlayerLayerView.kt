/*
 * Wraps an ExoPlayer in a FrameLayout that inflates a PlayerView, plays one progressive URL at a
 * time and reports progress and state to a listener. prepareUrl and prepareCacheUrl cancel the
 * polling job, release any previous player, build a new one through preparePlayer, then hand
 * nextMedia to it via prepareNextMedia. A main-thread loop started in preparePlayer reports
 * progress every 100 ms, runs point handlers and derives state from whether the position advanced,
 * while player callbacks also set state. The state and isPlaying setters notify the listener only
 * on change, and a seek requested before the player is ready is held until STATE_READY.
 */
package ru.valvoro.ctc_android_adsdk

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import preloading.PreloadingService
import ru.valvoro.ctc_android_adsdk.view.PlaybackPointHandler

class PlayerLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Player.Listener {
    /**
     * Gives 0.0 without a player; otherwise T() is only converted to Double and not divided by
     * 1000 as the progress values are.
     */
    val duration: Double
        get() = player?.T()?.toDouble() ?: 0.0

    private lateinit var playerView: PlayerView
    private var player: ExoPlayer? = null
    private var playerJob: Job? = null

    var listener: PlayerLayerViewListener? = null

    /**
     * Every assignment, null included, stores the value and then calls onNextMediaChanged.
     */
    private var nextMedia: MediaSource? = null
        set(value) {
            field = value
            onNextMediaChanged()
        }

    /**
     * Holds the M0() value from the previous poll, so the next poll can tell whether playback
     * advanced.
     */
    var lastContentPosition = 0L

    /**
     * Passes the new value to the listener only when it differs from the old one.
     */
    private var state: PlayerState = PlayerState.NotSetURL
        set(value) {
            val doReport = field != value
            field = value
            if (doReport) listener?.onStateChanged(this, state)
        }

    /**
     * Makes handlePlayedToEnd report only once per end; updatePlaybackState clears it whenever d()
     * is not 4.
     */
    private var ended: Boolean = false

    var isPlaying: Boolean = false
        set(value) {
            val changed = field != value
            field = value
            if (changed) listener?.onPlayingChanged(this, isPlaying)
        }

    /**
     * A handler stays in the list only while its handle call returns true; each poll drops the
     * ones that return false.
     */
    var pointsHandlers = arrayListOf<PlaybackPointHandler>()

    private var pendingSeekPosition: Double = 0.0

    /**
     * A non-null value marks a deferred seek that onPlayerStateChanged applies at STATE_READY.
     */
    private var pendingSeekComplete: (() -> Unit)? = null

    private var playRequested = false

    init {
        // Must run before preparePlayer, which writes to the lateinit playerView.
        LayoutInflater.from(context).inflate(R.layout.player_layer_view, this, true).also {
            playerView = findViewById<PlayerView>(R.id.player_view)
        }
        isFocusable = false
        // The field already holds NotSetURL and listener is still null, so nothing is reported
        // here.
        state = PlayerState.NotSetURL
        pointsHandlers = arrayListOf()
    }

    fun onNextMediaChanged() {
    }

    fun preparePlayer(softwareRender: Boolean, preLoadingService: PreloadingService? = null): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
        // Only the software path swaps in the custom renderers factory; otherwise the builder
        // keeps its default.
        if (softwareRender) {
            builder.setRenderersFactory(createRenderersFactory())
        }

        if (preLoadingService != null) {
            builder.setMediaSourceFactory(
                DefaultMediaSourceFactory(preLoadingService.dataSourceFactory)
            )
        }

        val player = builder.build().also {
            it.H(this)
            playerView.player = it
            playerView.resizeMode = 0
        }

        // Reports progress and refreshes the state every 100 ms until the job is cancelled
        playerJob = CoroutineScope(Dispatchers.Main).launch {
            // The loop uses the local player captured here, so it keeps polling that instance
            // until the job is cancelled.
            while (true) {
                // Positions are sent in seconds, e.g. an M0() of 2500 is reported as 2.5.
                listener?.onProgressChanged(this@PlayerLayerView, player.M0() / 1000.0, player.T() / 1000.0)

                // Every handler is offered the current position in seconds, and those returning
                // false are removed before the next poll.
                val pointHandlers = ArrayList(pointsHandlers.filter { it.handle(player.M0() / 1000.0) })

                this@PlayerLayerView.pointsHandlers = pointHandlers

                updatePlaybackState()

                delay(100)
            }
        }

        return player
    }

    fun updatePlaybackState() {
        // When d() is not 4, the state is BufferFinished if M0() rose since the last poll, e.g.
        // 1200 to 1300, and otherwise Error or Buffering. So a poll with no advance, such as while
        // paused, replaces ReadyToPlay on the next tick.
        if (player?.d() != 4) {
            ended = false
            state = if ((player?.M0() ?: 0) > lastContentPosition)
                PlayerState.BufferFinished
            else
                if (player?.playerError != null)
                    PlayerState.Error
                else
                    PlayerState.Buffering
        }

        // Stored after the comparison, so each poll compares against the value from the poll
        // before.
        lastContentPosition = player?.M0() ?: 0

        // Called on every poll while d() is 4; the ended flag keeps the final report to the first
        // call.
        if (player?.d() == 4) {
            handlePlayedToEnd()
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // isPlaying becomes true when loading stops while playback is requested.
        isPlaying = isLoading.not() && playRequested
    }

    override fun onPlayerError(error: PlaybackException) {
        state = PlayerState.Error
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Kept for onLoadingChanged, which derives isPlaying from it.
        playRequested = playWhenReady
        when (playbackState) {
            Player.STATE_BUFFERING -> state = PlayerState.Buffering
            Player.STATE_READY -> {
                state = PlayerState.ReadyToPlay
                pendingSeekComplete?.let { onComplete ->
                    pendingSeekComplete = null
                    player?.b(pendingSeekPosition.roundToLong())
                    onComplete()
                }
            }
            Player.STATE_ENDED -> state = PlayerState.PlayedToTheEnd
        }
    }

    fun pause() {
        // isPlaying is set at once here, and onLoadingChanged may change it again later.
        player?.pause()
        isPlaying = false
    }

    fun play() {
        player?.play()
        isPlaying = true
    }

    fun prepareCacheUrl(url: String, softwareRender: Boolean, preLoadingService: PreloadingService) {
        // The loop still holds the old player, so it is stopped before that player is released.
        playerJob?.cancel()
        player?.y0(this)
        player?.release()
        player = preparePlayer(softwareRender, preLoadingService)
        val mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(url))

        // The source checks whether to keep loading every 512 bytes.
        nextMedia = ProgressiveMediaSource.Factory(preLoadingService.dataSourceFactory)
            .setContinueLoadingCheckIntervalBytes(512)
            .createMediaSource(mediaItem)

        prepareNextMedia()
    }

    fun prepareUrl(url: String, softwareRender: Boolean) {
        playerJob?.cancel()
        player?.y0(this)
        player?.release()
        player = preparePlayer(softwareRender)
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context)
            .build()

        // A new data source factory is built on each call, with a user agent made from the app
        // name.
        val defaultDataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), bandwidthMeter)

        nextMedia = ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(MediaItem.fromUri(url))

        prepareNextMedia()
    }

    fun releasePlayer() {
        playerJob?.cancel()
        player?.y0(this)
        // The listener is cleared before release, so nothing reaches it from the release.
        listener = null
        player?.release()
    }

    fun seek(position: Double, onComplete: () -> Unit = {}) {
        val player = player
        // Seeks immediately only when d() is 3. Otherwise the position and onComplete are stored
        // and applied once the player is ready. 1500.6 rounds to 1501.
        if (player != null && player.d() == 3) {
            player.b(position.roundToLong())
            onComplete()
        } else {
            // A later deferred seek overwrites this one, and the replaced onComplete is never
            // called.
            pendingSeekPosition = position
            pendingSeekComplete = onComplete
        }
    }

    private fun prepareNextMedia() {
        val nextMedia = nextMedia

        // Error is sent straight to the listener, so the state field is left unchanged.
        if (nextMedia == null) {
            listener?.onStateChanged(this, PlayerState.Error)
            return
        }

        player?.O0(nextMedia)
        player?.e()
    }
    fun handlePlayedToEnd() {
        // Only the first call after reaching the end sends a final progress update and offers the
        // handlers a position.
        if (!ended) {
            listener?.let { listener ->
                listener.onProgressChanged(this, (player?.M0() ?: 0L) / 1000.0, (player?.T() ?: 0L) / 1000.0)
            }
            // Handlers are evaluated against the duration; the filtered list is not kept
            pointsHandlers.filter {
                it.handle(((player?.T() ?: 0L) / 1000).toDouble())
            }
        }
        // These assignments run on every call, but their setters notify only on a change.
        state = PlayerState.PlayedToTheEnd
        isPlaying = false
        ended = true
    }

    fun createRenderersFactory(): DefaultRenderersFactory = DefaultRenderersFactory(context.applicationContext)
        .setExtensionRendererMode(2)
        .q(true)
        .setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            val list: List<MediaCodecInfo> = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
            // Only H.264 reverses the default decoder order, e.g. [A, B, C] becomes [C, B, A]; the
            // list is copied first so the returned list is not modified.
            if ("video/avc" == mimeType) {
                val list1: ArrayList<MediaCodecInfo> = ArrayList<MediaCodecInfo>(list)
                list1.reverse()
                list1
            } else {
                list
            }
        }
}
