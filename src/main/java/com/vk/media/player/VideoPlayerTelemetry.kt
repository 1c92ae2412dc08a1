/*
 * Connects a OneVideoPlayer and its HTTP call factory to analytics: pixel events, a playback event
 * log, either a Reef forwarder or a NorsaTiaListener, and a per-source PlaybackSeekState session.
 * The constructor builds a Reef only when FEATURE_REEF is on. It then creates the forwarder when
 * FEATURE_REEF_TEST_DEFAULTS is on and the listener otherwise, so at most one of the two exists.
 * attachPlayer registers the listeners that later playback callbacks rely on, and release removes
 * them again. Callbacks such as onSeek, onReady and onStop are relayed to whichever listener and
 * session exist, each behind a null check.
 */
package com.vk.media.player

import android.content.Context
import android.net.Uri
import player.abr.BandwidthTracker
import com.vk.bridges.StringSourceHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.NetworkManager
import com.vk.core.util.DeviceUtils
import com.vk.media.player.video.AdVideoSource
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.ContentVideoSource
import com.vk.mediastore.media.exo.datasource.VkHttpCallFactory
import com.vk.reef.ReefManager
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.NorsaTiaEventForwarder
import com.vk.elsalio.NorsaTiaTracker
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import metrics.PlayerInfo
import one.video.player.OneVideoPlayer
import one.video.player.model.VideoContentType
import one.video.statistics.ContentType
import pixelnet.PixelRequestClient
import app.playback.event.PlaybackEvent
import playbackstats.PlaybackEventSink
import norsatia.PlayerStateMapper
import norsatia.NorsaTiaListener

internal class VideoPlayerTelemetry(context: Context) : BandwidthTracker.BandwidthListener {

    /**
     * Session for the current playable content source. It is null for unplayable sources and after
     * onDestroy.
     */
    private var playerSession: PlayerSessionListener? = null
    /**
     * The last HTTP callback registered with a factory, kept so it can be removed before
     * re-registering or on release.
     */
    private var httpCallback: VkHttpCallFactory.ResponseCallback? = null

    private val pixelsCallback: one.video.pixels.PixelEventDispatcher
    private val userAgentHeaders = PixelRequestClient(mapOf("User-Agent" to NetworkManager.getClient().getUserAgentProvider().getUserAgent()))
    private val eventLogger = PlaybackEventSink()

    /**
     * Read once at construction, so later toggle changes do not affect this instance.
     */
    private val reefEnabled = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REEF_TEST_DEFAULTS)

    private var reef: Reef? = null
    private var reefMonitor: NorsaTiaEventForwarder? = null
    private var analyticsListener: NorsaTiaListener? = null

    /**
     * Lets the pixel binder read the current player; bindPixels sets it and release clears it.
     */
    private val playerHolder = PlayerHolder()

    init {
        pixelsCallback = one.video.pixels.ScopeItemBinder(context, userAgentHeaders, playerHolder, DeviceUtils.getDeviceId(), StringSourceHolder.stringSource.text)
        reef = loadReef()
        // Without a Reef neither reefMonitor nor analyticsListener is created, so all forwarding
        // below does nothing.
        reef?.let {
            if (reefEnabled) {
                reefMonitor = NorsaTiaEventForwarder(NorsaTiaTracker(it))
            } else {
                // The inner it is the new listener, which shadows the Reef; reportSeekRequest runs
                // on it once, here.
                analyticsListener = NorsaTiaListener(it).also {
                    it.reportSeekRequest()
                }
            }
        }
    }

    fun reportConnection(type: String?, reused: String?) {
        // Null values are logged as empty strings rather than skipped.
        eventLogger.putExtra("connection_type", type.orEmpty())
        eventLogger.putExtra("connection_reused", reused.orEmpty())
    }

    /**
     * Registers pixels, then HTTP listeners, then metadata. Ad sources then call
     * notifyAudioPlayback, content sources call notifyVideoSource, and other sources call neither.
     */
    fun attachPlayer(player: OneVideoPlayer, source: BaseVideoSource, factory: VkHttpCallFactory) {
        bindPixels(player)
        bindHttpListeners(player, factory)
        bindMetadata(player, source)

        when (source) {
            is AdVideoSource -> notifyAudioPlayback()
            is ContentVideoSource -> notifyVideoSource(source)
            else -> Unit
        }
    }
    fun bindMetadata(player: OneVideoPlayer, source: BaseVideoSource) {
        // Removing before adding avoids a second registration when the same player is bound again.
        player.removeListener(eventLogger)
        player.addListener(eventLogger)

        val mediaSource = source.createSource()
        val builder = PlaybackEvent.Builder()
        // OFFLINE content is flagged as offline and, through toContentType, gets no content type.
        builder.setOffline(mediaSource.type == VideoContentType.OFFLINE)
        builder.putExtra("cdn_host", mediaSource.uri.getHost())

        toContentType(mediaSource.type)?.let { contentType ->
            builder.setContentType(contentType)
        }

        // Only content sources add id, autoplay, source and track code; other sources submit just
        // the offline flag, host and type.
        when (source) {
            is ContentVideoSource -> {
                builder.setContentId(source.getContentId())
                    .setAutoPlay(source.isAutoPlay())
                    .setSource(source.getSource())
                    .putExtra("track_code", source.getTrackCode())
            }
            else -> Unit
        }

        val event = builder.build()
        eventLogger.submit(event)
    }

    private fun bindPixels(player: OneVideoPlayer?) {
        playerHolder.setPlayer(player)
        player?.removeListener(pixelsCallback)
        player?.addListener(pixelsCallback)
    }

    /**
     * Keeps the existing session when segment and position both match, and otherwise releases it
     * and starts a new one. For example, with a session for segment 2 at 5000, a source at segment
     * 2 and 5000 keeps it, while one at segment 3 replaces it.
     */
    fun updatePlayerSession(source: ContentVideoSource) {
        // An unplayable source drops the session without calling release on it.
        if (!source.isPlayable()) {
            playerSession = null
            return
        }

        var current = playerSession
        if (current == null) {
            playerSession = PlaybackSeekState(source.getSegment(), source.getPosition(), source.isPlayable())
            return
        }

        if (current.matchesSegment(source.getSegment(), source.getPosition())) {
            return
        }

        playerSession?.release()
        playerSession = PlaybackSeekState(source.getSegment(), source.getPosition(), source.isPlayable())
    }

    fun bindHttpListeners(player: OneVideoPlayer?, factory: VkHttpCallFactory) {
        // Only one of the two player listeners is attached, following the toggle read at
        // construction.
        if (reefEnabled) {
            reefMonitor?.let {
                player?.removeListener(it)
                player?.addListener(it)
            }
        } else {
            analyticsListener?.let {
                player?.removeListener(it)
                player?.addListener(it)
            }
        }

        // Unlike the player binding, the NorsaTia listener is registered with the factory whatever
        // the toggle is, on the low-priority pool.
        analyticsListener?.let { listener ->
            factory.removeListener(listener)
            factory.addListener(listener, ThreadPools.lowPriorityScheduledPool)
        }

        // The previous callback is removed from this factory and a new one is stored, so release
        // removes only the newest one.
        if (reefMonitor != null) {
            httpCallback?.let { factory.removeListener(it) }
            factory.addListener(createHttpCallback().also { httpCallback = it }, ThreadPools.lowPriorityScheduledPool)
        }
    }

    fun createHttpCallback(): VkHttpCallFactory.ResponseCallback {
        return object : VkHttpCallFactory.ResponseCallback {
            override fun onResponse(info: PlayerInfo, code: Int) {
                // Maps each response to a player state and sends it to Reef, which does nothing
                // when no Reef was built.
                reef?.dispatchEvent(ReefEvent.ResponseEvent(PlayerStateMapper.toPlayerState(info, code)))
            }
        }
    }

    /**
     * Called from init; a null result turns off all Reef and NorsaTia reporting.
     */
    fun loadReef(): Reef? {
        val useReef = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REEF)
        return if (useReef) {
            ReefManager.createReef()
        } else {
            null
        }
    }

    /**
     * Bandwidth samples are ignored; only the buffered percent is reported.
     */
    override fun onBandwidthSample(sourceIndex: Int, quality: Int, bytes: Long, durationNanos: Long, totalBytes: Long, totalNanos: Long) = Unit

    override fun onBuffered(percent: Int) {
        analyticsListener?.reportProgress(percent)
        // A traffic event goes to Reef only when the forwarder exists, carrying the percent as a
        // Long.
        reefMonitor?.let { reef?.dispatchEvent(ReefEvent.TrafficEvent(percent.toLong())) }
    }

    fun onUriChanged(uri: Uri) {
        analyticsListener?.reportSourceChange(uri)
    }

    fun notifyAudioPlayback() {
        analyticsListener?.reportCompletion()
    }

    fun notifyVideoSource(source: ContentVideoSource) {
        analyticsListener?.startContent(source.getUrl(), source.getReferrer().orEmpty(), source.isLive, source.isPrecached())
        pixelsCallback.registerEvents(source.getPixelEvents(), source.createSource())
    }

    fun onPlaybackResumed(player: OneVideoPlayer?) {
        // With no player, position and duration are reported as 0.
        analyticsListener?.reportPositionUpdate(player?.currentPosition ?: 0L, player?.duration ?: 0L)
        analyticsListener?.reportPlayRequest()
    }

    fun onPlaybackPaused(player: OneVideoPlayer?) {
        analyticsListener?.reportBufferProgress(player?.currentPosition ?: 0L, player?.duration ?: 0L)
        analyticsListener?.reportStopRequest()
    }

    fun onStop() {
        analyticsListener?.reportReset()
        // Releases the session but keeps it, unlike onDestroy, which also sets it to null.
        playerSession?.release()
    }

    fun onSeek(position: Long) {
        analyticsListener?.reportStartPosition(position)
        playerSession?.onSeek(position)
    }

    fun setPlayerType(playerType: Int) {
        // Stores the type first, so a later reportRequest reads it back through getLastType for
        // setMetadata.
        PlayerTypes.setLastType(playerType)
        analyticsListener?.reportQualityChange(PlayerTypes.typeOf(playerType))
    }

    /**
     * Undoes attachPlayer's registrations for this player and factory, then releases the Reef
     * forwarder and the header client. The analytics listener gets reportRelease after it is
     * unregistered.
     */
    fun release(player: OneVideoPlayer, factory: VkHttpCallFactory) {
        player.removeListener(pixelsCallback)
        playerHolder.setPlayer(null)
        player.removeListener(eventLogger)
        analyticsListener?.let {
            player.removeListener(it)
            factory.removeListener(it)
            it.reportRelease()
        }

        reefMonitor?.let { player.removeListener(it) }
        httpCallback?.let { factory.removeListener(it) }
        // Cleared so that the next bind has no old callback to remove.
        httpCallback = null
        reefMonitor?.release2()
        userAgentHeaders.release()
    }

    fun onBufferingEnded(duration: Long) {
        playerSession?.reset()
    }

    fun onReady() {
        playerSession?.resume()
    }

    fun onDestroy() {
        analyticsListener?.reportPrepared()
        analyticsListener?.reportPlayRequest()
        playerSession?.release()
        playerSession = null
    }

    fun onPauseSession() {
        playerSession?.stop()
    }

    /**
     * When a session has metadata and reload is set, it is prepared, released, given new metadata
     * from from and the last player type, and prepared again. Without reload it is only prepared.
     * A session without metadata gets metadata set before prepare. With no session every call does
     * nothing.
     */
    fun reportRequest(sessionId: String, sourceId: String, url: String, version: Int, from: String, host: String, isPrecached: Boolean, reload: Boolean) {
        if (playerSession?.hasMetadata() == true && reload) {
            playerSession?.prepare(sessionId, sourceId, url, version, from, host, isPrecached)
            playerSession?.release()
            playerSession?.setMetadata(from, PlayerTypes.getLastType())
            playerSession?.prepare(sessionId, sourceId, url, version, from, host, isPrecached)
        } else if (playerSession?.hasMetadata() == false || reload) {
            playerSession?.setMetadata(from, PlayerTypes.getLastType())
            playerSession?.prepare(sessionId, sourceId, url, version, from, host, isPrecached)
        } else {
            playerSession?.prepare(sessionId, sourceId, url, version, from, host, isPrecached)
        }
    }

    /**
     * LOCAL is reported as mp4, and OFFLINE and FRAME have no statistics type, so they return
     * null.
     */
    fun toContentType(contentType: VideoContentType): ContentType? = when (contentType) {
        VideoContentType.MP4 -> ContentType.mp4
        VideoContentType.RTMP -> ContentType.rtmp
        VideoContentType.HLS -> ContentType.hls
        VideoContentType.DASH -> ContentType.dash
        VideoContentType.LOCAL -> ContentType.mp4
        VideoContentType.OFFLINE -> null
        VideoContentType.FRAME -> null
    }

    /**
     * A mutable provider given to the pixel binder at construction, because the player only
     * arrives later in bindPixels.
     */
    private class PlayerHolder : one.video.pixels.PlayerProvider {
        private var player: OneVideoPlayer? = null

        override fun getPlayer(): OneVideoPlayer? = player

        fun setPlayer(player: OneVideoPlayer?) {
            this.player = player
        }
    }
}
