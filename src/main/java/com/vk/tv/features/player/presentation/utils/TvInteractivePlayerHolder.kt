/*
 * Owns one interactive player built over a shared exo player and drives it through loading,
 * playback and release. loadInteractiveInfo fetches a manifest, prepares assets, looks up the
 * start chapter, then loads qualities and history, and only after that chain do startPlayback or
 * resumePlayback have assets to run. The player is created lazily on the first playback call.
 * releasePlayer keeps the player's state for a later resume, while resetSession drops saved state
 * and history. Loading callbacks write manifestAssets, history and pendingChapterId, which are
 * read when the player is created or run.
 */
package com.vk.tv.features.player.presentation.utils

import android.os.Handler
import android.os.Looper
import com.vk.dto.common.VideoFile
import com.vk.media.player.video.UrlVideoSource
import com.vk.movika.onevideo.OnePlayerComponents
import com.vk.movika.sdk.android.defaultplayer.interactive.DefaultContainersController
import com.vk.movika.sdk.base.asset.ManifestAssets
import com.vk.movika.sdk.base.asset.PreparedManifestAssets
import com.vk.movika.sdk.base.b_2
import com.vk.movika.sdk.base.c_2
import com.vk.movika.sdk.base.hooks.DefaultSeekToPreviousAvailableWatcher
import com.vk.movika.sdk.base.hooks.DefaultSkipToEventAvailableWatcher
import com.vk.movika.sdk.base.hooks.SkipToEventAvailableWatcher
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.ui.CoreInteractivePlayer
import com.vk.movika.sdk.player.base.components.PlayerComponents
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.tv.data.common.TvInteractiveInfo
import com.vk.tv.domain.model.TvUrl
import one.video.exo.k_2
import app.tv.timeline.SegmentTimeline
import app.player.tracking.InteractivePlaybackTracker
import util.isInvalidUrl

internal class TvInteractivePlayerHolder(
    private val exoPlayer: k_2,
    private val manifestLoader: ManifestHistoryLoader,
    private val containersController: DefaultContainersController,
    private val playerSettings: TvItemResolver,
    private val interactiveRepository: oe0.b_2,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onSeekToPreviousAvailable: (b_2) -> Unit,
    private val onPlayerEvent: (PlayerUiEvent) -> Unit,
    private val videoFile: VideoFile?,
    private val videoPlayer: UrlVideoSource,
    private val sessionParams: SegmentTimeline,
) {
    /**
     * Created by ensurePlayer and cleared by destroyPlayer; null means no player exists.
     */
    @Volatile
    private var player: PlayerEventsDelegate? = null

    /**
     * The latest history from manifest loading. A new player gets it only when there is no
     * lastPlayerState, and resetSession clears it.
     */
    @Volatile
    private var history: History? = null

    private var manifest: Manifest? = null

    /**
     * Null until prepareManifest runs. Both playback methods return without running the player
     * while it is null.
     */
    private var manifestAssets: ManifestAssets? = null

    /**
     * Captured by releasePlayer, passed to run by resumePlayback and cleared only by resetSession.
     */
    private var lastPlayerState: CoreInteractivePlayer.PlayerState? = null

    /**
     * The chapter found by lookupChapterId. It is used once by the next resumePlayback, which then
     * clears it.
     */
    private var pendingChapterId: String? = null

    /**
     * Builds a new main-looper Handler each time it is invoked.
     */
    private val mainHandlerProvider = { Handler(Looper.getMainLooper()) }

    /**
     * Passes true to onLoadingChanged only when the new value is a c_2.a_2, and false for any
     * other value.
     */
    private val skipAvailableListener =
        SkipToEventAvailableWatcher.OnAvailableChangeListener {
            onLoadingChanged(it is c_2.a_2)
        }

    /**
     * Runs from the beginning: the player is reset and given no saved state or chapter. The player
     * is still created and reset when assets are missing.
     */
    fun startPlayback() {
        ensurePlayer()
        requirePlayer().reset()

        val movikaPlayer = requirePlayer().player
        val playableAssets = manifestAssets ?: return
        movikaPlayer.run(
            assets = playableAssets,
            lastState = null,
            playWhenReady = false,
            pendingChapterId = null,
        )
    }

    /**
     * Fails at once with UnknownError when info is null or its url is invalid. Otherwise the
     * fetched manifest goes to prepareManifest, whose chain ends in onSuccessLoad.
     */
    fun loadInteractiveInfo(
        info: TvInteractiveInfo?,
        onSuccessLoad: () -> Unit,
        onErrorLoad: (Throwable) -> Unit,
    ) {
        if (info == null || info.url.isInvalidUrl()) {
            onErrorLoad(UnknownError())
            return
        }

        ManifestLoader(
            interactiveRepository = interactiveRepository,
            url = TvUrl.resolve(info.url),
            onSuccessLoad = { holder ->
                prepareManifest(holder.manifest, onSuccessLoad, onErrorLoad)
            },
            onErrorLoad = onErrorLoad,
        ).loadManifest()
    }

    /**
     * The state is read before destroyPlayer so that resumePlayback can continue from it. The exo
     * player is stopped after the delegate is released.
     */
    fun releasePlayer() {
        player?.let { current ->
            lastPlayerState = current.player.getState()
        }
        destroyPlayer()
        exoPlayer.stop()
    }

    private fun createPlayer(): PlayerEventsDelegate {
        containersController.f()

        val components =
            OnePlayerComponents(
                exoPlayer,
                mainHandlerProvider,
            )
        // Prefers DASH variants when the components choose a stream.
        components.setPreferredVideoType(PlayerItemVariant.Type.DASH)
        val basePlayerComponents =
            PlayerComponents(
                components,
                components,
                components,
                components,
                hookRegistryImpl = playerSettings,
            )
        val movikaPlayer = CoreInteractivePlayer(basePlayerComponents)
        movikaPlayer.setContainersController(containersController)

        // campaignId falls back to an empty string when there is no video file or interactive
        // info.
        val chargeTracker =
            InteractivePlaybackTracker(
                exoPlayer = exoPlayer,
                movikaPlayer = movikaPlayer,
                components = components,
                campaignId = videoFile?.interactiveInfo?.campaignId ?: "",
                campaignCollector = { playerSettings.getMetadata() },
            )
        chargeTracker.attach(videoPlayer, videoFile)
        chargeTracker.start()

        // Availability changes reach skipAvailableListener and so drive onLoadingChanged.
        val skipEventWatcher = DefaultSkipToEventAvailableWatcher()
        skipEventWatcher.addAvailabilityListener(skipAvailableListener)
        skipEventWatcher.bind(
            DefaultSkipToEventAvailableWatcher.Components(
                graphWatcherComponents = movikaPlayer,
                nodesPathComponents = movikaPlayer,
                sectionWatcherComponents = components,
            ),
        )

        // Availability changes go straight to onSeekToPreviousAvailable.
        val previousChapterWatcher = DefaultSeekToPreviousAvailableWatcher()
        previousChapterWatcher.addAvailabilityListener(onSeekToPreviousAvailable)
        previousChapterWatcher.bind(
            DefaultSeekToPreviousAvailableWatcher.Components(
                graphWatcherComponents = movikaPlayer,
                nodesPathComponents = movikaPlayer,
                sectionWatcherComponents = components,
            ),
        )

        return PlayerEventsDelegate(
            movikaPlayer = movikaPlayer,
            components = components,
            timeWatcher = chargeTracker,
            historyLoader = manifestLoader,
            skipToEventWatcher = skipEventWatcher,
            seekToPreviousWatcher = previousChapterWatcher,
            onEvent = onPlayerEvent,
            sessionParams =
            Pair(
                sessionParams,
                playerSettings.getThumbnails(),
            ),
        ).also { playerEvents ->
            // Saved history is applied only when there is no kept player state to resume from.
            if (lastPlayerState == null) {
                history?.let(playerEvents::restoreHistory)
            }
        }
    }

    /**
     * Repeated start or resume calls reuse the existing player instead of building another.
     */
    private fun ensurePlayer() {
        if (player == null) {
            player = createPlayer()
        }
    }

    /**
     * Unlike releasePlayer, it discards lastPlayerState and history and does not stop the exo
     * player. manifestAssets and pendingChapterId are kept.
     */
    fun resetSession() {
        lastPlayerState = null
        history = null
        destroyPlayer()
    }

    private fun destroyPlayer() {
        player?.release()
        player = null
    }

    private fun requirePlayer(): PlayerEventsDelegate {
        return checkNotNull(player) { "TvInteractivePlayerHolder not initialized" }
    }

    /**
     * Applies the loaded quality labels and stores any history. An existing player gets the
     * history right away, and a player created later gets it in createPlayer. Then it signals
     * success.
     */
    private fun loadManifest(
        manifest: Manifest,
        onSuccessLoad: () -> Unit,
        onErrorLoad: (Throwable) -> Unit,
    ) {
        manifestLoader.loadManifest(
            manifest = manifest,
            onSuccessLoad = { state ->
                playerSettings.setQualities(state.labels)
                state.history?.let { historyManifest ->
                    this.history = historyManifest
                    player?.restoreHistory(historyManifest)
                }
                onSuccessLoad()
            },
            onErrorLoad = onErrorLoad,
        )
    }

    /**
     * The manifest and its assets are stored before the chapter lookup, so they remain set even if
     * the lookup fails. An empty video id is used when there is no interactive info. On success,
     * qualities are first set from the file's single key and label, and loadManifest then sets
     * them again from the loaded labels.
     */
    private fun prepareManifest(
        manifestHolder: Manifest,
        onSuccessLoadStartChapter: () -> Unit,
        onErrorLoad: (Throwable) -> Unit,
    ) {
        this.manifest = manifestHolder
        manifestAssets = PreparedManifestAssets(manifestHolder)

        val id = videoFile?.interactiveInfo?.videoId ?: ""
        manifestLoader.lookupChapterId(
            videoId = id,
            manifest = manifestHolder,
            onSuccessLoad = { chapterId ->
                pendingChapterId = chapterId

                videoFile?.let { file ->
                    val qualityMap = mapOf(file.qualityKey to file.qualityLabel)
                    playerSettings.setQualities(qualityMap)
                }

                loadManifest(manifestHolder, onSuccessLoadStartChapter, onErrorLoad)
            },
            onErrorLoad = onErrorLoad,
        )
    }

    /**
     * Unlike startPlayback, it skips reset and passes lastPlayerState and pendingChapterId. The
     * chapter is cleared after run so that it applies once, while lastPlayerState is kept.
     */
    fun resumePlayback() {
        ensurePlayer()
        val movikaPlayer = requirePlayer().player
        val playableAssets = manifestAssets ?: return
        movikaPlayer.run(
            assets = playableAssets,
            lastState = lastPlayerState,
            playWhenReady = false,
            pendingChapterId = pendingChapterId,
        )
        pendingChapterId = null
    }

    companion object
}
