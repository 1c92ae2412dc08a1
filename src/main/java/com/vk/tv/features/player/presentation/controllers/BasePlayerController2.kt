/*
 * Drives seeking, episode browsing, progress display and subtitle selection for a video player
 * screen, on top of TvPlayerBaseController. Three inner listeners are passed to the player in
 * bindPlayer and fed into shared MutableStateFlows for position, progress, buffered progress,
 * episode title and subtitle text. Navigation keys move the screen between the active content
 * state, the Rewinding state and the Episodes state, and sendState publishes each change. The
 * seeking flag ties these paths together: it turns on when rewinding starts, stops playback
 * updates from overwriting the seek preview, and turns off when seeking is committed, cancelled or
 * replaced by an episode pick.
 */
package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.f_2
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.media.player.VideoQualityHelper
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.tv.base.auth.AuthProvider
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.TvRatio
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.tvImageOf
import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.PlayerEvent
import com.vk.tv.features.player.presentation.PlayerFocusIds
import com.vk.tv.features.player.presentation.SeekTo
import com.vk.tv.features.player.presentation.SelectEpisodeAction
import com.vk.tv.features.player.presentation.SetVolume
import com.vk.tv.features.player.presentation.UnmuteAction
import com.vk.tv.features.player.presentation.domain.TvPlayerSubtitleRunStrategy
import com.vk.tv.features.player.presentation.utils.EpisodeFinder
import com.vk.tv.features.player.presentation.utils.SeekController
import com.vk.tv.features.player.presentation.utils.TvSeekDirection
import com.vk.tv.features.player.presentation.utils.findTrackByLanguage
import com.vk.tv.features.player.presentation.utils.previewProviderOf
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import com.vk.tv.features.player.presentation.utils.timelineThumbsOf
import com.vk.tv.features.watchnext.WatchNextPlayerListener
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import locale.AppLocale
import one.video.exo.k_2
import one.video.player.OneVideoPlayer
import one.video.player.c_2
import one.video.player.model.text.SubtitleRenderItem
import playback.AnalyticsTracker
import playback.PlayerSettings
import playback.SubtitleSettings
import playerui.EpisodePreview
import playerui.EpisodeProgressList
import playerui.KeyPressEvent
import playerui.SeekPreview
import playerui.TimelinePreviewProvider
import progress.progressOf
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Subclasses supply the seek preview, the episode progress list, the pause behaviour (isSeekable,
 * onPlaybackEndedFlagHelper, stop2) and the actual seekTo, while this class decides when each is
 * called.
 */
abstract class BasePlayerController2(
    loadingProps: LoadingProps,
    context: Context,
    playerConfig: k_2,
    video: TvVideo,
    private val authProvider: AuthProvider,
    private val playerSettings: PlayerSettings,
    private val analyticsTracker: AnalyticsTracker,
    private val subtitleSettings: SubtitleSettings,
) : TvPlayerBaseController<TvVideo>(
    loadingProps,
    context,
    playerConfig,
    video,
    authProvider,
    playerSettings,
    analyticsTracker,
    subtitleSettings,
) {
    /**
     * The same listener instances are added in bindPlayer and removed in unbindPlayer, so they
     * must stay fixed for the controller's lifetime.
     */
    private val playerStateListener = PlayerStateListener()
    private val watchNextTracker = WatchNextPlayerListener(video, context)
    private val progressListener = ProgressListener()
    private val subtitleListener = SubtitleListener()

    /**
     * The player listeners and the seek and episode handlers below all write to these flows, and
     * getters hand them to the UI.
     */
    private val subtitleTextFlow = MutableStateFlow("")
    private val positionFlow = MutableStateFlow(Duration.ZERO)
    private val episodeTitleFlow = MutableStateFlow("")

    private val progressFlow = MutableStateFlow(TvProgress.Zero)
    private val bufferedProgressFlow = MutableStateFlow(TvProgress.Zero)

    /**
     * Position at which onPlaybackProgress last fired; ProgressListener compares against it to
     * throttle reports.
     */
    private var lastSeekPosition = Duration.ZERO
    /**
     * True from the first seek key press until the seek is committed, cancelled or replaced by an
     * episode choice; compareAndSet on Enter relies on it being atomic.
     */
    private val seeking = AtomicBoolean(false)

    /**
     * Set from outside through the setters below; episodeResolver stays null until set, and every
     * episode lookup then yields an empty title.
     */
    private var previewProvider: TimelinePreviewProvider? = null
    private var episodeResolver: EpisodeFinder? = null
    private var seekController: SeekController? = null

    /**
     * Read once, on the first isFeatureEnabled call, so a later login or logout is not reflected.
     */
    private val featureEnabled by lazy {
        authProvider.isLoggedIn()
    }

    fun getEpisodeTitleFlow(): MutableStateFlow<String> = episodeTitleFlow

    fun getPositionFlow(): MutableStateFlow<Duration> = positionFlow

    fun getProgressFlow(): MutableStateFlow<TvProgress> = progressFlow

    fun getSubtitleTextFlow(): MutableStateFlow<String> = subtitleTextFlow

    fun getPreviewProvider(): TimelinePreviewProvider? = previewProvider

    abstract fun createSeekPreview(seekController: SeekController): SeekPreview

    abstract fun createEpisodeProgressList(): EpisodeProgressList

    abstract fun isSeekable(): Boolean

    abstract fun onPlaybackEndedFlagHelper()

    abstract fun stop2()

    abstract fun seekTo(position: Long)

    open fun seekEpisodes(): List<TvMediaEpisode> = listOf()

    /**
     * Each episode's start position becomes a progress value against the whole video's duration,
     * computed in microseconds so all three arguments share one unit.
     */
    open fun episodeProgressList(): ImmutableList<TvProgress> {
        return video.episodes
            .map {
                progressOf(
                    it.position.inWholeMicroseconds,
                    Duration.ZERO.inWholeMicroseconds,
                    video.duration.inWholeMicroseconds
                )
            }
            .toImmutableList()
    }

    // Falls back to the video's own duration while the player does not report one yet.
    open fun contentDuration(): Duration {
        return player.duration.toDuration(DurationUnit.MILLISECONDS)
            .takeIf { it > Duration.ZERO }
            ?: video.duration
    }

    /**
     * A zero or negative player position falls back to the last published position, e.g. a
     * reported 0 ms with positionFlow at 42 s returns 42 s.
     */
    open fun currentPosition(): Duration {
        return player.currentPosition.toDuration(DurationUnit.MILLISECONDS)
            .takeIf { it > Duration.ZERO }
            ?: positionFlow.value
    }

    /**
     * For distributor-owned videos the author is shown instead of the owner.
     */
    fun displayProfile(): TvProfile {
        return if (video.owner is TvDistributor) video.author else video.owner
    }

    /**
     * Does nothing unless a saved language exists and findTrackByLanguage finds a matching track;
     * otherwise selects it, records the language, marks subtitles on and reports the track name.
     */
    private fun applySavedSubtitleTrack() {
        val subtitleLangCode = subtitleSettings.subtitleLanguage ?: return
        val track = findTrackByLanguage(player.F(), subtitleLangCode) ?: return
        player.R(track)
        setSubtitleLanguage(subtitleLangCode)
        subtitlesEnabledFlag.set(true)
        sendEvent(PlayerEvent.SubtitlesChanged(true, VideoQualityHelper.trackName(track)))
    }

    /**
     * Unlike applySavedSubtitleTrack, this falls back to the app locale's language when nothing is
     * saved, but then only selects the track without turning subtitles on.
     */
    private fun applyDefaultSubtitleTrack() {
        if (player.F().isEmpty()) return
        val subtitleLangCode =
            subtitleSettings.subtitleLanguage ?: AppLocale.current().language
        val track = findTrackByLanguage(player.F(), subtitleLangCode) ?: return
        player.R(track)
        setSubtitleLanguage(subtitleLangCode)
        // Example: no saved language and a locale of "ru" with a matching track selects that
        // track, leaves the flag false and sends SubtitlesChanged(false, name).
        val isEnabled = subtitleSettings.subtitleLanguage.isNotNullOrEmpty()
        subtitlesEnabledFlag.set(isEnabled)
        sendEvent(PlayerEvent.SubtitlesChanged(isEnabled, VideoQualityHelper.trackName(track)))
    }

    /**
     * Leaving the episode list returns to where it was opened from: back into Rewinding if a seek
     * is still in progress, otherwise to visible controls.
     */
    fun closeEpisodes(state: PlayerControls) {
        if (state !is PlayerControls.Episodes) return

        // A new SeekPreview is built for the existing controller so the seek position is kept; if
        // seeking is set but no controller exists yet, no state is sent.
        if (seeking.get()) {
            seekController?.let { controller ->
                sendState(
                    PlayerControls.ContentState.Rewinding(
                        isPausable = state.isPaused,
                        areControlsVisible = false,
                        seekPosition = positionFlow.asStateFlow(),
                        seekTitle = episodeTitleFlow.asStateFlow(),
                        seekPreview = createSeekPreview(controller),
                        previewProvider = timelineThumbsOf(video)?.let { previewProviderOf(it, video.duration) },
                        episodeProgressList = createEpisodeProgressList(),
                    )
                )
            }
        } else {
            // Focus lands on the episodes button, and stop2 runs again if playback was paused when
            // the list opened.
            MviExecutors.submitIfTrue(isActive) {
                setControlsVisibility(areControlsVisible = true, actionId = PlayerFocusIds.episodesButton)
                if (state.isPaused) {
                    stop2()
                }
            }
        }
    }

    /**
     * Ends a seek without seeking the player: the flows are reset from the player's real position,
     * which discards the controller's preview position.
     */
    fun finishSeeking(
        state: PlayerControls,
        updateState: Boolean
    ) {
        if (state !is PlayerControls.ContentState.Rewinding) return

        MviExecutors.submitIfTrue(isActive) {
            // Checked again inside the submitted block because a commit or episode choice may have
            // cleared the flag since this call was made.
            if (!seeking.get()) return@submitIfTrue
            seeking.set(false)
            // Uses contentDuration and currentPosition so their fallbacks apply when the player
            // reports no values yet.
            val duration = contentDuration()
            val currentPosition = currentPosition()
            val episode = episodeResolver?.findEpisode(currentPosition)
            episodeTitleFlow.value = episode?.title.orEmpty()
            positionFlow.value = currentPosition
            progressFlow.value = progressOf(
                currentPosition.inWholeMilliseconds,
                0L,
                duration.inWholeMilliseconds
            )

            // With updateState false only the flows are restored; controls, overlay and pause
            // state are left as they are.
            if (updateState) {
                setControlsVisibility(
                    areControlsVisible = state.areControlsVisible,
                    actionId = PlayerFocusIds.seekBar
                )
                hideOverlay()
                if (state.isPausable) {
                    stop2()
                }
            }
        }
    }

    open fun onSeekProgressChanged(progress: TvProgress) = Unit

    /**
     * Left and right navigation actions map to a seek direction; any other navigation action
     * leaves direction null and can only matter for Enter while rewinding.
     */
    fun handleSeekEvent(state: PlayerControls, action: PlayerAction.NavigationAction) {
        val event = action.event
        val direction =
            if (action is PlayerAction.NavigationAction.BackwardNavigationAction) {
                TvSeekDirection.Backward
            } else if (action is PlayerAction.NavigationAction.ForwardNavigationAction) {
                TvSeekDirection.Forward
            } else {
                null
            }

        when {
            // While a seek is active, direction keys move the stored controller and Enter release
            // commits it; other keys in this state are ignored.
            seeking.get() && state is PlayerControls.ContentState.Rewinding -> seekController?.let { controller ->
                when {
                    direction != null -> {
                        when (event) {
                            is KeyPressEvent.Down -> {
                                controller.onKeyDown(direction, event.repeatCount)
                            }

                            is KeyPressEvent.Up -> {
                                controller.onKeyUp(direction)
                            }

                            else -> Unit
                        }

                        // After each key event the title, position and progress flows mirror the
                        // controller so the UI follows the preview, not the player.
                        val episode = episodeResolver?.findEpisode(controller.position)
                        episodeTitleFlow.value = episode?.title.orEmpty()
                        positionFlow.value = controller.position
                        progressFlow.value = controller.progress
                        onSeekProgressChanged(controller.progress)
                    }

                    // The commit happens on key release only, so holding Enter does not seek
                    // repeatedly.
                    action is PlayerAction.NavigationAction.EnterNavigationAction ->
                        if (event is KeyPressEvent.Up) {
                            MviExecutors.submitIfTrue(isActive) {
                                // compareAndSet makes sure only one release commits the seek even
                                // if two get queued.
                                if (seeking.compareAndSet(true, false)) {
                                    setControlsVisibility(areControlsVisible = false, actionId = null)
                                    hideOverlay()
                                    seekTo(controller.position.inWholeMilliseconds)
                                    if (state.isPausable) {
                                        stop2()
                                    }
                                }
                            }
                        }
                }
            }

            // In the normal playing state, only a key press with a direction starts a seek;
            // releases and Enter are dropped.
            state is PlayerControls.ContentState.ActiveContentState -> {
                if (event !is KeyPressEvent.Down || direction == null) return
                MviExecutors.submitIfTrue(isActive) {
                    // Subclasses can narrow the seekable range by overriding maxSeekPosition below
                    // the content duration.
                    val maxPosition = maxSeekPosition()
                    val duration = contentDuration()
                    // The start point is clamped to the duration, e.g. a 650 s position in a 600 s
                    // video starts at 600 s.
                    val seekTime = minOf(
                        duration.inWholeMilliseconds,
                        currentPosition().inWholeMilliseconds
                    ).toDuration(DurationUnit.MILLISECONDS)
                    // Seeking is refused when there is no seekable range, or when the start lies
                    // past maxPosition.
                    if (maxPosition <= Duration.ZERO || seekTime < Duration.ZERO || seekTime > maxPosition) {
                        return@submitIfTrue
                    }
                    // Guards against a second queued key press starting another seek.
                    if (seeking.get()) return@submitIfTrue

                    seeking.set(true)
                    controlsVisibilityFlag.set(false)

                    autoHideTimer.cancel()
                    // The pausable value is captured now and carried in the Rewinding state so
                    // commit or cancel can call stop2 later.
                    val isPausable = isSeekable()
                    if (isPausable) {
                        onPlaybackEndedFlagHelper()
                    }

                    // A fresh controller is made for each seek, starting from seekTime and bounded
                    // by zero and maxPosition.
                    val seekController = SeekController(
                        seekTime,
                        Duration.ZERO,
                        maxPosition,
                        10.toDuration(DurationUnit.SECONDS),
                        duration,
                    )

                    val episode = episodeResolver?.findEpisode(seekController.position)
                    episodeTitleFlow.value = episode?.title.orEmpty()
                    positionFlow.value = seekController.position
                    progressFlow.value = seekController.progress

                    sendState(
                        PlayerControls.ContentState.Rewinding(
                            isPausable = isPausable,
                            areControlsVisible = state.isVisible,
                            seekPosition = positionFlow.asStateFlow(),
                            seekTitle = if (seekEpisodes().isNotEmpty()) episodeTitleFlow.asStateFlow() else null,
                            seekPreview = createSeekPreview(seekController),
                            previewProvider = previewProvider,
                            episodeProgressList = createEpisodeProgressList(),
                        )
                    )

                    // The key press that opened the seek is replayed into the controller, so the
                    // first press already moves the position.
                    seekController.onKeyDown(direction, event.repeatCount)

                    // Stored last, after seeking is true and the state is sent, so the Rewinding
                    // branch above finds it for the following keys.
                    this@BasePlayerController2.seekController = seekController
                }
            }
        }
    }

    open fun onPlaybackProgress(position: Duration) = Unit

    /**
     * Picking an episode jumps straight to its start and ends any seek in progress.
     */
    fun handleSelectedEpisode(
        state: PlayerControls,
        action: SelectEpisodeAction,
    ) {
        if (state !is PlayerControls.Episodes) return

        MviExecutors.submitIfTrue(isActive) {
            episodeTitleFlow.value = action.episode.title
            positionFlow.value = action.episode.position
            // Progress here is measured against video.duration, not the player-reported duration.
            progressFlow.value = progressOf(
                action.episode.position.inWholeMilliseconds,
                Duration.ZERO.inWholeMilliseconds,
                video.duration.inWholeMilliseconds
            )
            seeking.set(false)
            hideOverlay()
            setControlsVisibility(areControlsVisible = false, actionId = null)
            seekTo(action.episode.position.inWholeMilliseconds)
            if (state.isPaused) {
                stop2()
            }
        }
    }

    fun setPreviewProvider(previewProvider: TimelinePreviewProvider?) {
        this.previewProvider = previewProvider
    }

    fun setEpisodeResolver(episodeResolver: EpisodeFinder?) {
        this.episodeResolver = episodeResolver
    }

    /**
     * Opens the episode list only when the current position maps to an episode and the video has
     * episodes; otherwise nothing happens.
     */
    fun updateEpisodePreviews(state: PlayerControls) {
        val episode = episodeResolver?.findEpisode(positionFlow.value)
        episode?.takeIf { video.episodes.isNotEmpty() }?.let {
            val previewProvider = timelineThumbsOf(video)?.let { previewProviderOf(it, video.duration) }
            val previews = video.episodes.map { episode ->
                if (previewProvider == null) {
                    EpisodePreview(video.image, TvRatio.Default, f_2.a.e(), b_2.a.e())
                } else {
                    EpisodePreview(
                        tvImageOf(previewProvider.imageAt(episode.position)),
                        previewProvider.ratio,
                        previewProvider.contentScale,
                        previewProvider.alignmentAt(episode.position)
                    )
                }
            }

            // From Rewinding the pause state is carried over as is; from any other state it is
            // computed now and the pause helper runs before the list is shown.
            if (state is PlayerControls.ContentState.Rewinding) {
                sendState(
                    PlayerControls.Episodes(
                        isPaused = state.isPausable,
                        durationMillis = video.duration,
                        currentEpisode = episode,
                        episodeList = video.episodes,
                        episodePreviewList = previews,
                        episodeProgressList = episodeProgressList(),
                    )
                )
            } else {
                MviExecutors.submitIfTrue(isActive) {
                    val isPausable = isSeekable()
                    if (isPausable) {
                        onPlaybackEndedFlagHelper()
                    }
                    sendState(
                        PlayerControls.Episodes(
                            isPaused = isPausable,
                            durationMillis = video.duration,
                            currentEpisode = episode,
                            episodeList = video.episodes,
                            episodePreviewList = previews,
                            episodeProgressList = episodeProgressList(),
                        )
                    )
                }
            }
        }
    }

    /**
     * super runs first so the base class sets up its own binding before these listeners are added.
     */
    override fun bindPlayer() {
        super.bindPlayer()
        player.d0(progressListener)
        player.W(playerStateListener)
        player.W(watchNextTracker)
        player.J(subtitleListener)
    }

    /**
     * Every listener added in bindPlayer is passed to the player again here.
     */
    override fun unbindPlayer() {
        super.unbindPlayer()
        player.c0(playerStateListener)
        player.c0(watchNextTracker)
        player.s(progressListener)
        player.O(subtitleListener)
    }

    /**
     * Branches are tested in order; SeekTo and SetVolume are handled here only in the states named
     * below and otherwise go to the base class.
     */
    override fun handleAction(state: PlayerControls, action: PlayerAction) {
        when {
            action is UnmuteAction -> {
                updateEpisodePreviews(state)
            }

            action is SelectEpisodeAction -> {
                handleSelectedEpisode(state, action)
            }

            // SeekTo opens the episode list only while rewinding, with episodes present and the
            // base class reporting episodes enabled.
            action is SeekTo -> if (
                state is PlayerControls.ContentState.Rewinding &&
                video.episodes.isNotEmpty() &&
                isEpisodesEnabled()
            ) {
                updateEpisodePreviews(state)

            } else {
                super.handleAction(state, action)
            }

            // SetVolume acts as a close key in the episode and rewinding states: it closes the
            // list or cancels the seek.
            action is SetVolume -> if (state is PlayerControls.Episodes) {
                closeEpisodes(state)

            } else if (state is PlayerControls.ContentState.Rewinding) {
                finishSeeking(state, true)

            } else {
                super.handleAction(state, action)
            }

            // Every navigation action is handled here and never reaches the base class.
            action is PlayerAction.NavigationAction -> handleSeekEvent(state, action)

            else -> {
                super.handleAction(state, action)
            }
        }
    }

    /**
     * Back cancels a seek through finishSeeking, so the player keeps its position, and closes the
     * episode list before the base handling applies.
     */
    override fun onBackPressed(state: PlayerControls) {
        if (state is PlayerControls.ContentState.Rewinding) {
            finishSeeking(state, true)
        } else if (state is PlayerControls.Episodes) {
            closeEpisodes(state)
        } else {
            super.onBackPressed(state)
        }
    }

    /**
     * Defaults to the full content duration; see the check in handleSeekEvent.
     */
    open fun maxSeekPosition(): Duration {
        return contentDuration()
    }

    /**
     * The base version fills progress to 1 and moves the position to the given duration;
     * subclasses may override it.
     */
    open fun onDurationReady(duration: Duration) {
        progressFlow.value = TvProgress(1f)
        positionFlow.value = duration
    }

    fun isFeatureEnabled(): Boolean = featureEnabled

    fun getEpisodeResolver(): EpisodeFinder? = episodeResolver

    fun getBufferedProgressFlow(): MutableStateFlow<TvProgress> = bufferedProgressFlow

    /**
     * Turns each player position report into flow updates and throttled onPlaybackProgress calls.
     */
    inner class ProgressListener : OneVideoPlayer.c_2 {
        val longSeekStep = 30.toDuration(DurationUnit.SECONDS)
        val shortSeekStep = 5.toDuration(DurationUnit.SECONDS)

        override fun f(player: OneVideoPlayer, position: Long, playbackTime: Long) {
            val duration = player.duration
            // Reports are dropped while seeking, so the preview position in the flows is not
            // overwritten by playback.
            if (duration <= 0L || position !in 0L..duration || seeking.get()) return
            positionFlow.value = position.toDuration(DurationUnit.MILLISECONDS)
            progressFlow.value = progressOf(position, 0L, duration)
            // Buffered progress is updated only when the buffered position is within 0..duration;
            // otherwise the previous value stays.
            val bufferedPosition = player.bufferedPosition
            if (bufferedPosition in 0L..duration) {
                bufferedProgressFlow.value = progressOf(bufferedPosition, 0L, duration)
            }
            // Example for the throttle below: in a 60 s video with lastSeekPosition at 0, a report
            // at 4 s is skipped and one at 5 s fires and moves lastSeekPosition to 5 s.
            val episode = episodeResolver?.findEpisode(position.toDuration(DurationUnit.MILLISECONDS))
            episodeTitleFlow.value = episode?.title.orEmpty()
            // Only videos longer than longSeekStep report progress, once it moved shortSeekStep past lastSeekPosition.
            if (video.duration > longSeekStep &&
                position.toDuration(DurationUnit.MILLISECONDS) - lastSeekPosition >= shortSeekStep
            ) {
                lastSeekPosition = position.toDuration(DurationUnit.MILLISECONDS)
                onPlaybackProgress(position.toDuration(DurationUnit.MILLISECONDS))
            }
        }
    }

    /**
     * Applies the subtitle strategy and forwards the duration to onDurationReady.
     */
    inner class PlayerStateListener : c_2 {
        /**
         * Makes AFTER_BUFFER apply the default track only on the first buffering start; x resets
         * it so a later start applies it again.
         */
        var bufferingStarted = false

        /**
         * DEFAULT applies only a saved language, FIRST_FRAME also falls back to the locale, and
         * AFTER_BUFFER is handled in v instead.
         */
        override fun p(player: OneVideoPlayer) = when (subtitleRunStrategy) {
            TvPlayerSubtitleRunStrategy.DEFAULT -> applySavedSubtitleTrack()
            TvPlayerSubtitleRunStrategy.FIRST_FRAME -> applyDefaultSubtitleTrack()
            else -> Unit
        }

        override fun v(player: OneVideoPlayer, buffering: Boolean) {
            if (bufferingStarted.not() && buffering) {
                bufferingStarted = true
                if (subtitleRunStrategy == TvPlayerSubtitleRunStrategy.AFTER_BUFFER) {
                    applyDefaultSubtitleTrack()
                }
            }
        }

        /**
         * The player's millisecond duration is converted to a Duration before onDurationReady.
         */
        override fun a(player: OneVideoPlayer) {
            onDurationReady(player.duration.toDuration(DurationUnit.MILLISECONDS))
        }

        override fun x(player: OneVideoPlayer) {
            bufferingStarted = false
        }
    }

    /**
     * Publishes the received subtitle items as one string for the UI.
     */
    inner class SubtitleListener : OneVideoPlayer.d_2 {
        /**
         * Each item's a() value is joined with the system line separator; an empty list gives an
         * empty string, which clears the text.
         */
        override fun onSubtitleRenderItemsReceived(subtitles: List<SubtitleRenderItem>) {
            subtitleTextFlow.value =
                subtitles.joinToString(separator = System.lineSeparator()) { it.a() }
        }
    }
}
