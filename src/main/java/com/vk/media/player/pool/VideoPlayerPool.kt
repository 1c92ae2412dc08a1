/*
 * Keeps video players keyed by string, reusing or creating them within the limit a PoolSizer sets.
 * When sharedPlayer is enabled, non-ad sources skip the map and use the single pendingSlot player.
 * preparePoolPlayer selects a player, rebinds it if its transform differs, and stores it. Release
 * and reset paths detach players through disposePlayer.
 */
package com.vk.media.player.pool

import android.app.Activity
import appcore.AppServices
import com.vk.core.util.AndroidVersion
import com.vk.core.util.AppContextHolder
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.lifecycle.ActivityTracker
import com.vk.media.player.PlayerEventListener
import com.vk.media.player.VideoPlayerManager
import com.vk.media.player.video.AdVideoSource
import com.vk.media.player.video.BaseVideoSource
import com.vk.media.player.video.TextureVideoPlayer
import com.vk.media.player.video.ViewVideoPlayer
import com.vk.media.player.video.VideoPlayer
import com.vk.media.player.video.WrappedVideoSource
import com.vk.toggle.Features
import performance.PerformanceInfo
import app.player.PlayerController
import app.player.StatsTracker
import videosource.VideoSource

open class VideoPlayerPool : VideoPlayerManager {
    /**
     * Insertion order matters here, because eviction picks the first unprepared entry, which is
     * the oldest inserted.
     */
    private val players = linkedMapOf<String, VideoPlayer>()
    private val poolSizer: PoolSizer = if (Features.Type.FEATURE_VIDEO_DYNAMIC_POOL.isEnabled()) {
        DynamicPoolSizer({ AppServices.instance.clock.nowMs }, ::resetPlayersIfNeed)
    } else StaticPoolSizer()
    private val isHighEndDevice = AndroidVersion.isAtLeastO()
    private val sharedPlayer by lazy { StatsTracker() }
    private val pendingSlot by lazy { PlayerSlot() }

    init {
        OneVideoPlayerConfigInitializer.initAction()

        // Backgrounding passes false, which makes DynamicPoolSizer clear its timer. Foregrounding
        // passes true, which restarts it.
        ActivityTracker.addListener(
            object : ActivityTracker.ActivityObserver() {
                override fun onBackgrounded() {
                    poolSizer.onForegroundChanged(false)
                }

                override fun onForegrounded(activity: Activity?) {
                    poolSizer.onForegroundChanged(true)
                }
            }
        )
    }

    override fun releasePlayer(key: String) {
        getPoolPlayer(key)?.let { player ->
            disposePlayer(player)
            players.remove(key)
        }
    }

    override fun bindView(view: VideoTextureView, player: VideoPlayer) {
        // Any other pooled player showing this view is detached from it, so the view stays with
        // the given player.
        players.values.asSequence()
            .filter { value -> player !== value && value.hasTextureView(view) }
            .toList()
            .forEach { invalidPlayer -> invalidPlayer.setTextureView(null) }
    }

    override fun preparePoolPlayer(
        key: String,
        source: BaseVideoSource,
        listener: PlayerEventListener,
        isolated: Boolean,
        fixedFrame: Boolean,
        onPlayerReady: ((VideoPlayer) -> Unit)?,
    ): VideoPlayer? {
        return selectPlayer(source, key, isolated)?.apply {
            // The old listener is told buffering started and is then detached, so onPlayerReady
            // runs while no listener is attached.
            if (transform != source) {
                this.listener?.onBufferingStarted(this)
                this.listener = null
                setListener(null)
                clearTextureView()
                onPlayerReady?.invoke(this)
                this.listener = listener
                if (isolated) {
                    setTextureView(null)
                }
                setTargetTransform(source)
            }

            setFrameSize(if (fixedFrame && source.isLive) VideoPlayerManager.defaultFrameSize else null)

            // The shared slot's PlayerController stays out of the map. Every other player is
            // stored, or re-stored under the new key.
            if (this !is PlayerController) {
                players[key] = this
            }
        }
    }

    override fun stopAll() {
        // Only lowers the sizer's limit by one, never below 1. Players already in the pool stay.
        poolSizer.decrementPoolSize()
    }

    override fun playersCount(): Int = players.size

    override fun getPoolPlayer(key: String) =
        players[key].let { template ->
            if (sharedPlayer.isEnabled && pendingSlot.matchesKey(key)) {
                pendingSlot.player
            } else template
        }

    override fun resetAllPoolPlayers(key: String?) {
        // Entries are copied to a list first because they are removed during iteration. A null key
        // disposes every player.
        players.entries
            .asSequence()
            .filter { it.key != key }
            .toList()
            .forEach { (playerKey, player) ->
                disposePlayer(player)
                players.remove(playerKey)
            }
    }

    /**
     * If no pooled player's transform produces this source, the key is null and every player is
     * reset.
     */
    override fun reset(source: VideoSource?) = resetAllPoolPlayers(keyOf(source))

    override fun start(source: VideoSource) {
        keyOf(source)?.let { players[it] }?.startPlayback()
    }

    private fun keyOf(source: VideoSource?): String? =
        source?.let { players.entries.firstOrNull { it.value.transform?.createSource() == source }?.key }

    open fun createPlayer(): VideoPlayer =
        if (isHighEndDevice || PerformanceInfo.instance.isLowEndDevice) {
            ViewVideoPlayer(AppContextHolder.context, AppServices.instance.dataSourceFactory)
        } else TextureVideoPlayer(AppContextHolder.context, AppServices.instance.dataSourceFactory)

    private fun selectPlayer(source: BaseVideoSource, key: String, isolated: Boolean) =
        if (source is AdVideoSource || source is WrappedVideoSource && source.source == null) {
            obtainPlayer(source, key, isolated)
        } else {
            if (sharedPlayer.isEnabled) {
                if (isolated) null
                else {
                    pendingSlot
                        .apply { this.key = key }
                        .player
                }
            } else obtainPlayer(source, key, isolated)
        }

    open fun obtainPlayer(source: BaseVideoSource, key: String, isolated: Boolean): VideoPlayer? =
        players[key] ?: run {
            // An isolated request gets no new player when the limit is 1. At the limit, the oldest
            // unprepared player is removed and reused under the new key. For example, with limit
            // 2, a prepared and b unprepared, a request for c takes b. If every player is prepared
            // the result is null.
            if (!isolated || poolSizer.currentSize > 1) {
                if (players.size < poolSizer.currentSize) {
                    createPlayer()
                } else {
                    players
                        .filter { (_, player) -> !player.isPrepared }
                        .keys
                        .firstOrNull()
                        ?.let(players::remove)
                }
            } else null
        }

    private fun resetPlayersIfNeed() {
        // Frees at most one unprepared player per call, and only while the map holds more players
        // than the limit.
        if (poolSizer.currentSize < players.size) {
            players
                .filter { (_, player) -> !player.isPrepared }
                .keys
                .firstOrNull()
                ?.let(::releasePlayer)
        }
    }

    private fun disposePlayer(player: VideoPlayer) {
        // The listener hears onBufferingStarted before it is detached.
        player.listener?.onBufferingStarted(player)
        player.setSourceTransform(null)
        player.setTextureView(null)
        player.setListener(null)
        player.releaseSurface()
        player.prepare()
        player.listener = null
    }
}
