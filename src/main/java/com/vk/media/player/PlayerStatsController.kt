/*
 * Connects one OneVideoPlayer at a time to several stats sinks: a pixels tracker, VideoAnalytics,
 * a per-item PlaybackStatsListener, and, when FEATURE_REEF is on, a Reef with either ElsalioStats
 * or LegacyStats. attachPlayer binds the player and the HTTP call factory to these sinks,
 * refreshes the per-item listener, sends analytics info and reports video starts. The playback
 * callbacks in between fan out to legacyStats and the per-item listener, and detachPlayer and
 * release undo the binding. PlayerHolder lets the pixels tracker read whichever player is
 * currently attached.
 */
package com.vk.media.player

import adapters.PixelListenerAdapter
import analytics.VideoAnalytics
import android.content.Context
import android.net.Uri
import com.vk.bridges.TextProviderHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.core.network.NetworkProvider
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.reef.ReefManager
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.ElsalioSource
import com.vk.elsalio.ElsalioStats
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import datasource.HttpDataSourceFactory
import http.HttpRequestInfo
import network.Connectivity
import network.NetworkInfo
import one.video.pixels.model.PixelParam
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoContentType
import one.video.statistics.ContentType
import pixels.MetaEvent
import pixels.PixelEvent
import pixels.TimedEvent
import app.video.fit.PlaybackItem
import playback.StreamItem
import app.video.fit.VideoItem
import playerstats.HttpStatsMapper
import playerstats.LegacyStats
import video.stats.PlayerStatInfo

class PlayerStatsController constructor(context: Context) {

    /**
     * Built with the network config's User-Agent header, handed to the pixels tracker, and cleared
     * at the end of every detachPlayer.
     */
    private val httpDataSourceFactory = HttpDataSourceFactory(
        mapOf("User-Agent" to NetworkProvider.instance.config.userAgent)
    )
    private val analytics = VideoAnalytics()
    private var reef: Reef? = null
    private var elsalio: ElsalioStats? = null
    private var legacyStats: LegacyStats? = null
    /**
     * Non-null only while the last attached item was a VideoItem with resetOnStop; release clears
     * it.
     */
    private var statsListener: PlaybackStatsListener? = null

    /**
     * Points at the attached player from bindPixels until detachPlayer sets it back to null.
     */
    private val playerHolder = PlayerHolder()
    private val pixelsListener = PixelsEventForwarder()

    private val pixelsTracker: one.video.pixels.a_2

    /**
     * The listener last added for elsalio, kept so that exact instance can be removed before a new
     * one is added or on detach.
     */
    private var httpCallListener: VkHttpCallFactory.HttpCallListener? = null
    /**
     * Read once at construction, so a later toggle change does not switch an existing controller
     * between elsalio and legacyStats.
     */
    private val reefTestDefaults = FeatureToggles.isEnabled(Features.Type.FEATURE_REEF_TEST_DEFAULTS)

    init {
        pixelsTracker = one.video.pixels.a_2(
            context,
            httpDataSourceFactory,
            playerHolder,
            Connectivity.get(context),
            TextProviderHolder.getInstance().getText()
        ).apply {
            // The forwarder is registered through an adapter that also holds playerHolder.
            a(PixelListenerAdapter(pixelsListener, playerHolder))
        }

        // Reef exists only when FEATURE_REEF is on; then exactly one of elsalio or legacyStats is
        // created, and legacyStats starts collecting immediately.
        reef = createReef()?.also {
            reef = it

            if (reefTestDefaults) {
                elsalio = ElsalioStats(ElsalioSource(it))
            } else {
                legacyStats = LegacyStats(it).also {
                    it.start()
                }
            }
        }
    }

    /**
     * Every call builds a new listener that maps each HTTP call through HttpStatsMapper into a
     * Reef HttpEvent; nothing is tracked when reef is null.
     */
    fun createHttpCallListener() = object : VkHttpCallFactory.HttpCallListener {
        override fun onHttpCall(
            request: HttpRequestInfo,
            code: Int
        ) {
            reef?.track(
                ReefEvent.HttpEvent(
                    HttpStatsMapper.map(
                        request, code
                    )
                )
            )
        }
    }

    private fun createReef(): Reef? {
        return if (FeatureToggles.isEnabled(Features.Type.FEATURE_REEF)) {
            ReefManager.createPlayerReef()
        } else {
            null
        }
    }

    /**
     * The pixels tracker and stats sinks are bound first, then the per-item listener is refreshed,
     * and only after that is analytics info sent and a start reported.
     */
    fun attachPlayer(
        player: OneVideoPlayer,
        item: PlaybackItem,
        factory: VkHttpCallFactory
    ) {
        bindPixels(player)
        bindSinks(player, factory)
        item.updateStatsListener()

        // StreamItems always get analytics, VideoItems only when not live, and other PlaybackItem
        // types never.
        if (item is VideoItem && !item.isLive) {
            configureAnalytics(player, item)
        } else if (item is StreamItem) {
            configureAnalytics(player, item)
        }

        // A StreamItem resets legacyStats instead of reporting a start; other item types do
        // neither.
        when (item) {
            is StreamItem -> {
                releaseStats()
            }

            is VideoItem -> {
                reportVideoStart(item)
            }
        }
    }

    private fun configureAnalytics(
        player: OneVideoPlayer,
        item: PlaybackItem
    ) {
        player.N(analytics)
        player.S(analytics)

        val source = item.source
        val videoItem: VideoItem? = item as? VideoItem
        val contentType = toContentType(source.contentType)

        val statInfo = PlayerStatInfo.Builder()
            .setAuto(videoItem != null && videoItem.isAuto)
            .setLive(source.isLive)
            .setCdnHost(source.uri.host)
            .apply {
                // Left unset for OFFLINE sources, which toContentType maps to null.
                contentType?.let(this::setContentType)
            }.apply {
                videoItem?.also {
                    setVideoId(it.videoId)
                        .setAuto(it.isAuto)
                        .setPlace(it.place)
                        .putParam("track_code", it.trackCode)
                        .setSessionId(it.sessionId)
                }
            }.build()

        analytics.send(statInfo)
    }

    private fun bindPixels(
        player: OneVideoPlayer?
    ) {
        playerHolder.setPlayer(player)
        player?.N(pixelsTracker)
        player?.S(pixelsTracker)
    }

    /**
     * A VideoItem with resetOnStop keeps the current listener when isSameSegment matches.
     * Otherwise the old listener gets onStop and is replaced, or a first listener is created. For
     * example, a listener for segment 2 at 0 is kept for the next item at segment 2, position 0,
     * while segment 3 stops it and builds a new one. Any other item sets the listener to null
     * without calling onStop.
     */
    private fun PlaybackItem.updateStatsListener() {
        if (this is VideoItem && resetOnStop) {
            statsListener?.also {
                if (!it.isSameSegment(segment, position)) {
                    it.onStop()
                    statsListener = PlaybackStats(segment, position, resetOnStop)
                }
            } ?: run {
                statsListener = PlaybackStats(segment, position, resetOnStop)
            }
        } else {
            statsListener = null
        }
    }

    private fun bindSinks(
        player: OneVideoPlayer?,
        factory: VkHttpCallFactory
    ) {
        // The player is bound to whichever of elsalio or legacyStats exists; both are null when
        // Reef is off.
        if (reefTestDefaults) {
            elsalio?.also {
                player?.N(it)
                player?.S(it)
            }
        } else {
            legacyStats?.also {
                player?.N(it)
                player?.S(it)
            }
        }

        // Removing first means a factory already holding legacyStats from an earlier attach is not
        // given a second registration.
        legacyStats?.also {
            factory.removeListener(it)
            factory.addListener(
                it,
                VkExecutors.scheduledExecutor()
            )
        }

        // The previous elsalio listener is dropped from this factory and a fresh one is stored, so
        // only the newest is remembered.
        elsalio?.also {
            httpCallListener?.let(factory::removeListener)
            factory.addListener(
                createHttpCallListener().also { listener -> httpCallListener = listener },
                VkExecutors.scheduledExecutor()
            )
        }
    }

    fun setSourceUri(uri: Uri) {
        legacyStats?.setSourceUri(uri)
    }

    private fun releaseStats() {
        legacyStats?.reset()
    }

    fun reportVideoStart(item: VideoItem) {
        legacyStats?.reportVideoStart(
            item.ownerId,
            item.videoSource.uri.toString(),
            item.quality,
            item.format
        )

        val events = buildPixelEvents(item)
        pixelsTracker.L(events, item.source)
    }

    /**
     * A null player reports position 0 and duration 0; onPaused comes before stop.
     */
    fun onPlaybackPaused(player: OneVideoPlayer?) {
        legacyStats?.onPaused(
            player?.currentPosition ?: 0,
            player?.duration ?: 0,
        )
        legacyStats?.stop()
    }

    fun onPlaybackResumed(player: OneVideoPlayer?) {
        legacyStats?.onResumed(
            player?.currentPosition ?: 0,
            player?.duration ?: 0,
        )
        legacyStats?.resume()
    }

    fun onPlaybackEnded() {
        legacyStats?.onEnded()

        statsListener?.onStop()
    }

    fun onTimeUpdate(position: Long) {
        statsListener?.reset()
    }

    fun onPause() {
        statsListener?.pause()
    }

    fun onResume() {
        statsListener?.resume()
    }

    /**
     * The position is in milliseconds; PlaybackStats rounds it to whole seconds.
     */
    fun onSeek(position: Long) {
        legacyStats?.onSeek(position)

        statsListener?.onSeek(position)
    }

    fun onErrorCode(code: Int) {
        legacyStats?.reportError(PlayerErrors.fromCode(code))
    }

    /**
     * The per-item listener survives detach; only release stops and drops it.
     */
    fun detachPlayer(
        player: OneVideoPlayer,
        factory: VkHttpCallFactory
    ) {
        player.N(pixelsTracker)
        playerHolder.setPlayer(null)
        player.N(analytics)

        legacyStats?.also {
            player.N(it)
            factory.removeListener(it)
            it.detach()
        }

        elsalio?.also {
            player.N(it)
            httpCallListener?.let(factory::removeListener)
            httpCallListener = null
            it.release()
        }
        httpDataSourceFactory.clear()
    }

    /**
     * Finishes legacyStats, then stops it; the player stays bound until detachPlayer.
     */
    fun release() {
        legacyStats?.run {
            finish()
            stop()
        }

        statsListener?.onStop()
        statsListener = null
    }

    /**
     * The item's own pixelEvents come first. With the toggle on, four more follow, all sharing one
     * meta: a timed type 7 carrying the interval parameter "30", then meta types 6, 5 and 4, which
     * PixelsEventForwarder logs as end, seek, pause and play. An item with two events therefore
     * yields six events.
     */
    private fun buildPixelEvents(item: VideoItem): List<PixelEvent> {

        val meta = VkPixelMeta(
            item.segment,
            item.position,
            item.videoSource.uri.toString(),
            item.trackCode
        )

        val events: List<PixelEvent> = if (Features.Type.FEATURE_VIDEO_PIXEL_STAT_EVENT.isEnabled()) {
            listOf(
                TimedEvent(7, listOf(PixelParam("interval", "30")), listOf(meta)),
                MetaEvent(6, listOf(meta)),
                MetaEvent(5, listOf(meta)),
                MetaEvent(4, listOf(meta))
            )
        } else {
            emptyList()
        }

        return item.pixelEvents + events
    }

    fun reportConnection(
        type: String?,
        reused: String?
    ) {
        // Null values are stored as empty strings.
        analytics.put("connection_type", type.orEmpty())
        analytics.put("connection_reused", reused.orEmpty())
    }

    fun reportHttpRequest(
        videoId: String,
        ownerId: String,
        url: String,
        code: Int,
        type: String,
        place: String,
        auto: Boolean,
        isLoggedChange: Boolean
    ) {
        val info = statsListener

        when {
            // A logged change on a listener that already has stream info reports the old source,
            // stops, records fresh stream info from the current network, and reports again.
            info != null && info.hasStreamInfo() && isLoggedChange -> {
                info.onSourceChanged(
                    videoId,
                    ownerId,
                    url,
                    code,
                    type,
                    place,
                    auto
                )
                info.onStop()
                info.setStreamInfo(
                    streamType = type,
                    streamQuality = NetworkInfo.current()
                )
                info.onSourceChanged(
                    videoId,
                    ownerId,
                    url,
                    code,
                    type,
                    place,
                    auto
                )
            }

            // Reached only when there is no listener or it lacks stream info, because a logged
            // change with stream info is taken above. Stream info is recorded before the source
            // change, and with no listener nothing happens.
            info == null || !info.hasStreamInfo() || isLoggedChange -> {
                info?.setStreamInfo(
                    streamType = type,
                    streamQuality = NetworkInfo.current()
                )
                info?.onSourceChanged(
                    videoId,
                    ownerId,
                    url,
                    code,
                    type,
                    place,
                    auto
                )
            }

            else -> {
                // The listener has stream info and the change is not logged, so only the source
                // change is reported.
                info.onSourceChanged(
                    videoId,
                    ownerId,
                    url,
                    code,
                    type,
                    place,
                    auto
                )
            }
        }
    }

    /**
     * Both MP4 and LOCAL map to mp4. As an expression, this when must cover every VideoContentType
     * constant, so a new constant needs a mapping here.
     */
    fun toContentType(type: VideoContentType): ContentType? = when (type) {
        VideoContentType.MP4 -> ContentType.mp4
        VideoContentType.HLS -> ContentType.hls
        VideoContentType.DASH -> ContentType.dash
        VideoContentType.RTMP -> ContentType.rtmp
        VideoContentType.LOCAL -> ContentType.mp4
        VideoContentType.OFFLINE -> null
    }

    class PlayerHolder : one.video.pixels.c_2 {
        private var player: OneVideoPlayer? = null

        fun setPlayer(player: OneVideoPlayer?) {
            this.player = player
        }

        /**
         * Returns null when no player is attached.
         */
        override fun n(): OneVideoPlayer? {
            return player
        }
    }
}
