/*
 * Turns player UI actions into new player UI state. reduce takes the current PlayerControls and
 * one PlayerAction, picks the matching handler and returns that handler's result. Each handler
 * checks which PlayerControls variant it was given (video content, audio content, error or
 * loading) and builds a new value with copy, so the input object is not modified. Each handler
 * returns its input unchanged for any variant it does not handle. The reducer keeps no state of
 * its own, so the caller must pass each returned state into the next reduce call for updates to
 * build on each other.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.presentation.util.isVerified
import app.tv.timeline.TvProgressState
import app.tv.timeline.TvSeekState

/**
 * Has no fields, so one instance can be shared and calls do not affect one another; the result
 * depends only on the two arguments.
 */
class PlayerStateReducer {

    /**
     * Works out the next state for one action. Handler names do not always match the action names
     * (for example, Visibility goes to applyLoadingState and LoadingChanged goes to
     * applyControlsLocked), so check this table rather than the names when tracing an action.
     */
    fun reduce(state: PlayerControls, action: PlayerAction): PlayerControls {
        // Started, Resolutions, TitleLabel and any action not listed fall through to branches that
        // return the same state object, so these actions never change the UI state here.
        val newState = when (action) {
            is PlayerAction.DualFlagsChanged -> applyMuted(state, action)
            is PlayerAction.MinimizedChanged -> applyMinimized(state, action)
            is PlayerAction.Retried -> resetTracks(state)
            is PlayerAction.StateUpdated -> applyPlayerState(state, action)
            is PlayerAction.Visibility -> applyLoadingState(state, action)
            is PlayerAction.PlayEnabledChanged -> applyRetryAction(state, action)
            is PlayerAction.PlayerActiveChanged -> applyVisibility(state, action)
            is PlayerAction.MidRollVisibilityChanged -> applyMidRollVisibility(state, action)
            is PlayerAction.LoadingChanged -> applyControlsLocked(state, action)
            is PlayerAction.LiveState -> applyLiveState(state, action)
            is PlayerAction.AdChoice -> applyAdChoice(state, action)
            is PlayerAction.AdChoiceText -> applyAdChoiceText(state, action)
            is PlayerAction.Muted -> applyAudioTrack(state, action)
            is PlayerAction.VolumeMuted -> applyPlaybackVolume(state, action)
            is PlayerAction.SubtitleLanguage -> applySubtitleLanguage(state, action)
            is PlayerAction.Description -> applyDescription(state, action)
            is PlayerAction.ProgressStep -> applyProgressStep(state, action)
            is PlayerAction.FavoriteChanged -> applyFavorite(state, action)
            is PlayerAction.ProfileChanged -> applyProfile(state, action)
            is PlayerAction.SubtitleEnabledChanged -> applySubtitleEnabled(state, action)
            is PlayerAction.Duration -> applyDuration(state, action)
            is PlayerAction.Chapter -> applyChapter(state, action)
            is PlayerAction.InteractiveCleared -> clearInteractiveSelection(state, action)
            is PlayerAction.InteractiveSelected -> applyInteractiveSelection(state, action)
            is PlayerAction.FullscreenChanged -> applyFullscreen(state, action)
            is PlayerAction.Paused -> applyPaused(state, action)
            is PlayerAction.StatusChanged -> applyStatus(state, action)
            is PlayerAction.Dismissed -> resetOverlay(state, action)
            is PlayerAction.Bitrate -> applyBitrate(state, action)
            is PlayerAction.RotationChanged -> applyRotation(state, action)
            is PlayerAction.Started, is PlayerAction.Resolutions -> state
            is PlayerAction.BufferState -> applyBufferState(state, action)
            is PlayerAction.CaptionsShown -> applyCaptionsShown(state, action)
            is PlayerAction.Resolution -> applyResolution(state, action)
            is PlayerAction.TimeRange -> applyTimeRange(state, action)
            is PlayerAction.SubtitleText -> applySubtitleText(state, action)
            is PlayerAction.AutoQuality -> applyAutoQuality(state, action)
            is PlayerAction.AudioLanguage -> applyAudioLanguage(state, action)
            is PlayerAction.CaptionStyle -> applyCaptionStyle(state, action)
            is PlayerAction.CaptionText -> applyCaptionText(state, action)
            is PlayerAction.Reset -> if (state is PlayerControls.ContentState.ActiveContentState &&
                state.isDetailsAvailable
            ) {
                // Reset only sets visibility back on when the state is active content with
                // isDetailsAvailable; it does so by reusing the Visibility handler with visible =
                // true. For any other state, Reset does nothing.
                applyLoadingState(state, PlayerAction.Visibility(true))
            } else {
                // The state is returned as it is, so a Reset on loading, error or detail-less
                // content leaves everything unchanged.
                state
            }
            is PlayerAction.TitleLabel -> state
            else -> state
        }
        // The result may be the same instance as the input when nothing applied, so callers
        // comparing by identity can detect a no-op.
        return newState
    }

    /**
     * Only the loading state carries the live flag; once content is active, LiveState actions are
     * ignored.
     */
    fun applyLiveState(
        state: PlayerControls,
        action: PlayerAction.LiveState
    ): PlayerControls = when (state) {
        is PlayerControls.LoadingState -> state.copy(isLive = action.isLive)
        else -> state
    }

    /**
     * Duration is stored only on video content; audio content ignores it.
     */
    fun applyDuration(
        state: PlayerControls,
        action: PlayerAction.Duration
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(duration = action.duration)
        else -> state
    }

    /**
     * Writes isVolumeMuted, which is a separate option from the isMuted flag written by
     * applyAudioTrack; the two are never set together.
     */
    fun applyPlaybackVolume(
        state: PlayerControls,
        action: PlayerAction.VolumeMuted
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(isVolumeMuted = action.muted))
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(options = state.options.copy(isVolumeMuted = action.muted))
        else -> state
    }

    /**
     * Description visibility exists only on audio content; video content is returned unchanged.
     */
    fun applyDescription(
        state: PlayerControls,
        action: PlayerAction.Description
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(isDescriptionVisible = action.visible)
        else -> state
    }

    /**
     * Handles the Muted action by setting options.isMuted on both video and audio content.
     */
    fun applyAudioTrack(
        state: PlayerControls,
        action: PlayerAction.Muted
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(isMuted = action.muted))
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(options = state.options.copy(isMuted = action.muted))
        else -> state
    }

    /**
     * Changes the step only while the video progress is the Interactive kind. Video and Stream
     * progress are left as they are, so a step sent during normal playback has no effect.
     */
    fun applyProgressStep(
        state: PlayerControls,
        action: PlayerAction.ProgressStep
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
            // Binding the progress to a local gives the following when a stable value, so it can
            // be smart-cast to the Interactive type for its copy.
            val progress = state.progress
            when (progress) {
                is TvProgressState.Interactive -> {
                    state.copy(progress = progress.copy(step = action.step))
                }
                else -> state
            }
        }
        else -> state
    }

    /**
     * The minimized flag is written the same way for video and audio; applyPlayerState and
     * resetTracks also overwrite it.
     */
    fun applyMinimized(
        state: PlayerControls,
        action: PlayerAction.MinimizedChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
            state.copy(
                options = state.options.copy(isMinimized = action.minimized)
            )
        }
        is PlayerControls.ContentState.ActiveContentState.AudioContentState -> {
            state.copy(
                options = state.options.copy(isMinimized = action.minimized)
            )
        }
        else -> state
    }

    /**
     * The subtitle and isSubtitleConfigured are written in one copy, so the flag always reflects
     * isVerified() of the language just stored and cannot get out of step with it.
     */
    fun applySubtitleLanguage(
        state: PlayerControls,
        action: PlayerAction.SubtitleLanguage
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                options = state.options.copy(
                    subtitle = action.language,
                    isSubtitleConfigured = action.language.isVerified()
                )
            )
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(
                options = state.options.copy(
                    subtitle = action.language,
                    isSubtitleConfigured = action.language.isVerified()
                )
            )
        else -> state
    }

    /**
     * Handles DualFlagsChanged on video content only: primary goes to muted and secondary goes to
     * bufferingDots in a single copy. This muted is a top-level field, not options.isMuted.
     */
    fun applyMuted(
        state: PlayerControls,
        action: PlayerAction.DualFlagsChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                muted = action.primary,
                bufferingDots = action.secondary
            )
        else -> state
    }

    /**
     * Chapter is stored only on audio content.
     */
    fun applyChapter(
        state: PlayerControls,
        action: PlayerAction.Chapter
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(chapter = action.chapter)
        else -> state
    }

    /**
     * Sets the profile option on video content only. Note that resetTracks later turns a non-null
     * profile into false.
     */
    fun applyProfile(
        state: PlayerControls,
        action: PlayerAction.ProfileChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(profile = action.profile))
        else -> state
    }

    /**
     * Sets subtitleEnabled on video content only; resetTracks resets it in the same tri-state way
     * as profile.
     */
    fun applySubtitleEnabled(
        state: PlayerControls,
        action: PlayerAction.SubtitleEnabledChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(subtitleEnabled = action.enabled))
        else -> state
    }

    /**
     * Sets the favorite option on video content only.
     */
    fun applyFavorite(
        state: PlayerControls,
        action: PlayerAction.FavoriteChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(favorite = action.favorite))
        else -> state
    }

    /**
     * Handles the Visibility action. The outer ContentState check sends loading state straight to
     * the final else; within content, only video and audio change.
     */
    fun applyLoadingState(
        state: PlayerControls,
        action: PlayerAction.Visibility
    ): PlayerControls = if (state is PlayerControls.ContentState) {
        // currentIndex is passed back unchanged, so only isVisible really changes. The ErrorState
        // branch copies every field as it was, so its result equals the input in value.
        when (state) {
            is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
                state.copy(
                    isVisible = action.visible,
                    currentIndex = state.currentIndex
                )
            is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
                state.copy(
                    isVisible = action.visible,
                    currentIndex = state.currentIndex
                )
            is PlayerControls.ContentState.ErrorState ->
                state.copy(currentIndex = state.currentIndex)
            else -> state
        }
    } else {
        state
    }

    /**
     * Handles Dismissed: focus goes back to PlayerFocusIds.initialKey and status is cleared to
     * null on video and audio content.
     */
    fun resetOverlay(
        state: PlayerControls,
        action: PlayerAction.Dismissed
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
            // Clearing status here reverses the status and focus that applyPlayerState sets when
            // it moves focus to the status key.
            state.copy(focusKey = PlayerFocusIds.initialKey, status = null)
        }
        is PlayerControls.ContentState.ActiveContentState.AudioContentState -> {
            state.copy(focusKey = PlayerFocusIds.initialKey, status = null)
        }
        else -> state
    }

    /**
     * Handles PlayEnabledChanged by storing the enabled flag as playEnabled on video and audio
     * content; resetTracks sets it back to false.
     */
    fun applyRetryAction(
        state: PlayerControls,
        action: PlayerAction.PlayEnabledChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(playEnabled = action.enabled)
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(playEnabled = action.enabled)
        else -> state
    }

    /**
     * The safe call means text is only updated when ad choice info is already present. If adChoice
     * is null, it stays null, so AdChoice must come before AdChoiceText for the text to land.
     */
    fun applyAdChoiceText(
        state: PlayerControls,
        action: PlayerAction.AdChoiceText
    ): PlayerControls = when (state) {
        is PlayerControls.LoadingState ->
            state.copy(adChoice = state.adChoice?.copy(text = action.text))
        else -> state
    }

    /**
     * Replaces the whole ad choice info, including setting it to whatever value the action
     * carries, even null, while loading.
     */
    fun applyAdChoice(
        state: PlayerControls,
        action: PlayerAction.AdChoice
    ): PlayerControls = when (state) {
        is PlayerControls.LoadingState -> state.copy(adChoice = action.info)
        else -> state
    }

    /**
     * Moves selectedIndex and currentIndex together to the same index on audio, video and error
     * states. For example, index 3 gives selectedIndex = 3 and currentIndex = 3; loading state is
     * untouched.
     */
    fun applyBufferState(
        state: PlayerControls,
        action: PlayerAction.BufferState
    ): PlayerControls = if (state is PlayerControls.ContentState) {
        // Each branch repeats the same copy because the three variants are different types, each
        // with its own copy method.
        when (state) {
            is PlayerControls.ContentState.ActiveContentState.AudioContentState -> {
                state.copy(
                    selectedIndex = action.index,
                    currentIndex = action.index
                )
            }
            is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
                state.copy(
                    selectedIndex = action.index,
                    currentIndex = action.index
                )
            }
            is PlayerControls.ContentState.ErrorState -> {
                state.copy(
                    selectedIndex = action.index,
                    currentIndex = action.index
                )
            }
            else -> state
        }
    } else {
        state
    }

    /**
     * Applies a new playback status. Video content also derives its pause, options and muted flags
     * from whether playback stopped, while audio content clears those flags.
     */
    fun applyPlayerState(
        state: PlayerControls,
        action: PlayerAction.StateUpdated
    ): PlayerControls {
        // Only Ended and Failed count as stopped. For video, this single value drives progress
        // pause, the four option flags and muted.
        val isStopped =
            action.state is PlayerControls.StatusKind.Ended ||
                action.state is PlayerControls.StatusKind.Failed
        // Every status except these two moves the focus to the status key
        val status = action.state
        val resetFocus =
            status !is PlayerControls.StatusKind.Loading &&
                status !is PlayerControls.StatusKind.Idle
        // States other than video or audio content, such as loading or error, are returned
        // unchanged, so their status is not stored here.
        return when (state) {
            is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
                // The progress is bound to a local so the exhaustive when can smart-cast it; the
                // when has no else, so a new TvProgressState subtype would have to be added here
                // before this compiles.
                val progress = state.progress
                // For example, Ended gives isStopped and resetFocus both true: focus moves to
                // statusKey, progress is paused, minimized, showSeek, isLoading and
                // isMidRollVisible are all true, and muted is true. Loading gives both false:
                // focus stays and all those flags become false. isVisible is forced to true in
                // every case. errorCode becomes the name of the action's error code, or null when
                // the action has none. This field is only written when info is present.
                state.copy(
                    status = action.state,
                    isVisible = true,
                    focusKey = if (resetFocus) {
                        PlayerFocusIds.statusKey
                    } else {
                        state.focusKey
                    },
                    progress = when (progress) {
                        is TvProgressState.Video -> progress.copy(
                            isPaused = isStopped
                        )

                        is TvProgressState.Stream -> progress.copy(isPaused = isStopped)
                        is TvProgressState.Interactive -> progress.copy(
                            isPaused = isStopped
                        )
                    },
                    options = state.options.copy(
                        isMinimized = isStopped,
                        showSeek = isStopped,
                        isLoading = isStopped,
                        isMidRollVisible = isStopped
                    ),
                    info = state.info?.copy(errorCode = action.errorCode?.name),
                    muted = isStopped
                )
            }

            is PlayerControls.ContentState.ActiveContentState.AudioContentState -> {
                // Audio content uses the same status and focus rules, but does not depend on
                // isStopped.
                val progress = state.progress
                // Unlike video, every pause and option flag here is set to false for any status,
                // including Ended and Failed, and info and muted are not touched.
                state.copy(
                    status = action.state,
                    isVisible = true,
                    focusKey = if (resetFocus) {
                        PlayerFocusIds.statusKey
                    } else {
                        state.focusKey
                    },
                    progress = when (progress) {
                        is TvProgressState.Video -> progress.copy(
                            isPaused = false
                        )

                        is TvProgressState.Stream -> progress.copy(isPaused = false)
                        is TvProgressState.Interactive -> progress.copy(
                            isPaused = false
                        )
                    },
                    options = state.options.copy(
                        isMinimized = false,
                        showSeek = false,
                        isLoading = false,
                        isMidRollVisible = false
                    )
                )
            }

            else -> state
        }
    }

    /**
     * Handles LoadingChanged by writing options.isLoading on video and audio content.
     * applyPlayerState also overwrites this flag when a status arrives.
     */
    fun applyControlsLocked(
        state: PlayerControls,
        action: PlayerAction.LoadingChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(isLoading = action.loading))
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(options = state.options.copy(isLoading = action.loading))
        else -> state
    }

    /**
     * Handles PlayerActiveChanged. A null playing keeps the current isVisible, and a non-null
     * value replaces it. isMidRollVisible always takes forceVisible.
     */
    fun applyVisibility(
        state: PlayerControls,
        action: PlayerAction.PlayerActiveChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
            // Only video also forces showSeek to true; the audio branch below leaves showSeek as
            // it was.
            state.copy(
                isVisible = action.playing ?: state.isVisible,
                options = state.options.copy(
                    showSeek = true,
                    isMidRollVisible = action.forceVisible
                )
            )
        }
        is PlayerControls.ContentState.ActiveContentState.AudioContentState -> {
            state.copy(
                isVisible = action.playing ?: state.isVisible,
                options = state.options.copy(isMidRollVisible = action.forceVisible)
            )
        }
        else -> state
    }

    /**
     * Sets isMidRollVisible directly on video and audio content.
     */
    fun applyMidRollVisibility(
        state: PlayerControls,
        action: PlayerAction.MidRollVisibilityChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(options = state.options.copy(isMidRollVisible = action.visible))
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(options = state.options.copy(isMidRollVisible = action.visible))
        else -> state
    }

    /**
     * Handles Retried: disables play and clears the option flags. On video, each nullable option
     * keeps its "absent" meaning: a non-null profile, favorite or subtitleEnabled becomes false,
     * and null stays null. For example, favorite = true becomes false, while favorite = null stays
     * null.
     */
    fun resetTracks(state: PlayerControls): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                playEnabled = false,
                options = state.options.copy(
                    isMinimized = false,
                    showSeek = false,
                    profile = if (state.options.profile != null) false else null,
                    favorite = if (state.options.favorite != null) false else null,
                    subtitleEnabled = if (state.options.subtitleEnabled != null) false else null,
                    isMidRollVisible = false
                )
            )
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(
                playEnabled = false,
                options = state.options.copy(
                    isMinimized = false,
                    isMidRollVisible = false
                )
            )
        else -> state
    }

    /**
     * The caption layout values are only written when info is present; a null info stays null.
     */
    fun applyCaptionStyle(
        state: PlayerControls,
        action: PlayerAction.CaptionStyle
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(
                info = state.info?.copy(
                    topOffset = action.topOffset,
                    barWidth = action.barWidth
                )
            )
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                info = state.info?.copy(
                    topOffset = action.topOffset,
                    barWidth = action.barWidth
                )
            )
        else -> state
    }

    /**
     * Only the isSelected flag of the action's quality is stored, as isAudioTrackSelected; the
     * rest of that value is not kept.
     */
    fun applyAudioLanguage(
        state: PlayerControls,
        action: PlayerAction.AudioLanguage
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(info = state.info?.copy(isAudioTrackSelected = action.quality.isSelected))
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(info = state.info?.copy(isAudioTrackSelected = action.quality.isSelected))
        else -> state
    }

    /**
     * Bitrate only reaches error state, and only while its seekState is Changed. In every other
     * state, including error with a Reset seek state, the action is ignored.
     */
    fun applyBitrate(
        state: PlayerControls,
        action: PlayerAction.Bitrate
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ErrorState -> {
            // This when has no else, so it must list every TvSeekState subtype for the code to
            // compile.
            when (state.seekState) {
                is TvSeekState.Reset -> state
                is TvSeekState.Changed ->
                    state.copy(bitrate = action.bitrate)
            }
        }
        else -> state
    }

    /**
     * Replaces the info text on audio and video content when info is present.
     */
    fun applyCaptionText(
        state: PlayerControls,
        action: PlayerAction.CaptionText
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(info = state.info?.copy(text = action.text))
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(info = state.info?.copy(text = action.text))
        else -> state
    }

    /**
     * timer.copy receives start and end positionally, so they fill the first two constructor
     * parameters of the timer type in declaration order. The argument is only evaluated when info
     * is non-null, which is why state.info.timer can be read without a safe call.
     */
    fun applyTimeRange(
        state: PlayerControls,
        action: PlayerAction.TimeRange
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(
                info = state.info?.copy(
                    timer = state.info.timer.copy(
                        action.start,
                        action.end
                    )
                )
            )
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                info = state.info?.copy(timer = state.info.timer.copy(action.start, action.end))
            )
        else -> state
    }

    /**
     * Stores the auto-quality flag in info for audio and video content.
     */
    fun applyAutoQuality(
        state: PlayerControls,
        action: PlayerAction.AutoQuality
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(info = state.info?.copy(isAuto = action.auto))
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(info = state.info?.copy(isAuto = action.auto))
        else -> state
    }

    /**
     * Stores the subtitle text in info; this is separate from options.subtitle set by
     * applySubtitleLanguage.
     */
    fun applySubtitleText(
        state: PlayerControls,
        action: PlayerAction.SubtitleText
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(info = state.info?.copy(subtitle = action.text))
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(info = state.info?.copy(subtitle = action.text))
        else -> state
    }

    /**
     * The resolution copy passes width, height, fps, bitrate and label positionally, so they must
     * match the first five constructor parameters of the resolution type in that order. Reordering
     * those parameters would silently swap values of matching types.
     */
    fun applyResolution(
        state: PlayerControls,
        action: PlayerAction.Resolution
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(
                info = state.info?.copy(
                    resolution = state.info.resolution.copy(
                        action.width,
                        action.height,
                        action.fps,
                        action.bitrate,
                        action.label
                    )
                )
            )
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                info = state.info?.copy(
                    resolution = state.info.resolution.copy(
                        action.width,
                        action.height,
                        action.fps,
                        action.bitrate,
                        action.label
                    )
                )
            )
        else -> state
    }

    /**
     * Stores whether captions are shown in info when info is present.
     */
    fun applyCaptionsShown(
        state: PlayerControls,
        action: PlayerAction.CaptionsShown
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(info = state.info?.copy(captionsShown = action.shown))
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(info = state.info?.copy(captionsShown = action.shown))
        else -> state
    }

    /**
     * Clears only the selection of interactive data on video content. When interactive is null, it
     * stays null.
     */
    fun clearInteractiveSelection(
        state: PlayerControls,
        action: PlayerAction.InteractiveCleared
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                interactive = state.interactive?.copy(selection = null)
            )
        else -> state
    }

    /**
     * Writes isFullscreen into interactive data only when that data already exists.
     */
    fun applyFullscreen(
        state: PlayerControls,
        action: PlayerAction.FullscreenChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                interactive = state.interactive?.copy(isFullscreen = action.enabled)
            )
        else -> state
    }

    /**
     * Writes isRotated into interactive data only when that data already exists.
     */
    fun applyRotation(
        state: PlayerControls,
        action: PlayerAction.RotationChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                interactive = state.interactive?.copy(isRotated = action.enabled)
            )
        else -> state
    }

    /**
     * Stores the chosen selection in interactive data; applyInteractiveSelection and
     * clearInteractiveSelection are the two sides of this field.
     */
    fun applyInteractiveSelection(
        state: PlayerControls,
        action: PlayerAction.InteractiveSelected
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(
                interactive = state.interactive?.copy(selection = action.selection)
            )
        else -> state
    }

    /**
     * Sets isPaused on whichever progress kind video content holds. The next status from
     * applyPlayerState overwrites it from isStopped. Audio content is not affected.
     */
    fun applyPaused(
        state: PlayerControls,
        action: PlayerAction.Paused
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState -> {
            val progress = state.progress
            state.copy(
                progress = when (progress) {
                    is TvProgressState.Video -> progress.copy(isPaused = action.paused)
                    is TvProgressState.Stream -> progress.copy(isPaused = action.paused)
                    is TvProgressState.Interactive ->
                        progress.copy(isPaused = action.paused)
                }
            )
        }
        else -> state
    }

    /**
     * Replaces only the status. Unlike applyPlayerState, it leaves focus, visibility, progress and
     * option flags as they were.
     */
    fun applyStatus(
        state: PlayerControls,
        action: PlayerAction.StatusChanged
    ): PlayerControls = when (state) {
        is PlayerControls.ContentState.ActiveContentState.VideoContentState ->
            state.copy(status = action.status)
        is PlayerControls.ContentState.ActiveContentState.AudioContentState ->
            state.copy(status = action.status)
        else -> state
    }
}
