package com.vk.tv.features.player.presentation

import android.view.View
import app.tv.timeline.SegmentTimeline
import app.tv.timeline.TrackListItem
import app.tv.timeline.TvAdChoiceInfo
import app.tv.timeline.TvImagePlacement
import app.tv.timeline.TvOption
import app.tv.timeline.TvProgressState
import app.tv.timeline.TvSeekState
import app.tv.timeline.VideoSourceProvider
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.channel.LocationDelegate
import com.vk.tv.domain.model.channel.TvChannelProgram
import com.vk.tv.domain.model.media.TvMediaEpisode
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import kotlinx.coroutines.flow.StateFlow
import one.video.player.tracks.AudioTrack
import kotlin.time.Duration
import playback.PlaybackResult

/**
 * Sealed interface representing the state of the player controls.
 */
sealed interface PlayerControls {

    /**
     * Idle state.
     */
    object Idle : PlayerControls

    /**
     * Live upcoming state, displaying the time before the start.
     */
    data class LiveUpcomingCounter(
        val timeBeforeStart: StateFlow<Duration?>,
        val isSoonStart: Boolean,
    ) : PlayerControls

    /**
     * State of the content controls with the current and focused playlist indices.
     */
    sealed interface ContentState : PlayerControls {
        /**
         * Index of the item that is playing; it can differ from playlistFocusIndex while the user
         * moves through the playlist. Rewinding defaults both to 0.
         */
        val currentIndex: Int
        val playlistFocusIndex: Int

        /**
         * Represents a rewinding state overlay.
         */
        data class Rewinding(
            override val currentIndex: Int = 0,
            override val playlistFocusIndex: Int = 0,
            val resume: Boolean,
            val visibleControls: Boolean,
            val progress: TvProgressState,
            val position: StateFlow<Duration?>,
            val episode: StateFlow<String?>?,
            val preview: SegmentTimeline?,
            val state: TvSeekState,
        ) : ContentState

        /**
         * Content that plays with its controls (the store version's state, which
         * PlayerStateReducer keeps up to date from PlayerControl patches).
         */
        sealed interface ActiveContentState : ContentState {
            val isDetailsAvailable: Boolean

            data class VideoContentState(
                override val currentIndex: Int,
                override val playlistFocusIndex: Int,
                val selectedIndex: Int,
                val isVisible: Boolean,
                val focusKey: FocusKey?,
                val status: StatusKind?,
                val playEnabled: Boolean,
                val options: Options,
                val progress: TvProgressState,
                val duration: Duration,
                val muted: Boolean,
                val bufferingDots: Boolean,
                val info: Info?,
                val interactive: Interactive?,
                val navigation: Navigation,
                override val isDetailsAvailable: Boolean,
            ) : ActiveContentState {
                /**
                 * An interactive video's layer: its view, whether its hint shows, and the choice,
                 * fullscreen and rotation state.
                 */
                data class Interactive(
                    val view: View?,
                    val visible: Boolean,
                    val selection: String?,
                    val isFullscreen: Boolean,
                    val isRotated: Boolean,
                )

                /** Whether a next or previous item exists; null while it is not known. */
                data class Navigation(val hasNext: Boolean?, val hasPrevious: Boolean?)
            }

            data class AudioContentState(
                override val currentIndex: Int,
                override val playlistFocusIndex: Int,
                val selectedIndex: Int,
                val isVisible: Boolean,
                val focusKey: FocusKey?,
                val status: StatusKind?,
                val playEnabled: Boolean,
                val options: Options,
                val progress: TvProgressState,
                val info: Info?,
                val isDescriptionVisible: Boolean,
                val chapter: String?,
                override val isDetailsAvailable: Boolean,
            ) : ActiveContentState

            /**
             * The switches of the content's controls; profile, favorite and subtitleEnabled are
             * null where the content has no such button.
             */
            data class Options(
                val isMuted: Boolean,
                val isVolumeMuted: Boolean,
                val isMinimized: Boolean,
                val showSeek: Boolean,
                val isLoading: Boolean,
                val isMidRollVisible: Boolean,
                val subtitle: SubtitleLanguage?,
                val isSubtitleConfigured: Boolean,
                val subtitleEnabled: Boolean?,
                val profile: Boolean?,
                val favorite: Boolean?,
            )

            /** What the info line over the content shows. */
            data class Info(
                val text: String?,
                val subtitle: String?,
                val errorCode: String?,
                val isAuto: Boolean,
                val isAudioTrackSelected: Boolean,
                val captionsShown: Boolean,
                val topOffset: Int,
                val barWidth: Int,
                val timer: Timer,
                val resolution: Resolution,
            ) {
                data class Timer(val start: Long, val end: Long)

                data class Resolution(
                    val width: Int,
                    val height: Int,
                    val fps: Int,
                    val bitrate: Int,
                    val label: String,
                )
            }
        }

        /** The content failed; the seek state and bitrate stay for the retry. */
        data class ErrorState(
            override val currentIndex: Int,
            override val playlistFocusIndex: Int,
            val selectedIndex: Int,
            val seekState: TvSeekState,
            val bitrate: Int?,
        ) : ContentState

        /**
         * Base interface for a content item shown on the screen.
         */
        sealed interface ContentItem : ContentState {
            val title: String
            /**
             * Part of the details rule in ItemPolicy; a video outside a playlist never offers
             * details.
             */
            val isPlaylist: Boolean
            val isVisible: Boolean
            val buttons: Buttons
            /**
             * Null means no error overlay is shown for this item.
             */
            val error: PlayerControls.ErrorState?
            val progress: TvProgressState
            /**
             * Null means no focus target is requested for this item.
             */
            val focusKey: FocusKey?
            val debug: Debug?
            val isDetailsAvailable: Boolean

            /**
             * Equality also covers the flow fields, so two items with the same values but
             * different flow instances are not equal.
             */
            data class Video(
                override val isPlaylist: Boolean,
                override val isVisible: Boolean,
                val isFocusable: Boolean,
                override val focusKey: FocusKey?,
                override val title: String,
                override val buttons: Buttons,
                override val error: PlayerControls.ErrorState?,
                override val progress: TvProgressState,
                override val currentIndex: Int,
                override val playlistFocusIndex: Int,
                override val debug: Debug?,
                val content: TvVideo,
                val duration: Duration,
                val subtitleIsAuto: Boolean,
                val position: StateFlow<Duration?>,
                val episode: StateFlow<String?>,
                val subtitleActive: Boolean,
                val subtitleLive: StateFlow<String?>?,
                val interactive: Interactive?,
            ) : ContentItem {
                /**
                 * View does not override equals, so this data class compares the view by identity;
                 * swapping in another view with identical flags makes the state differ.
                 */
                data class Interactive(
                    val view: View?,
                    val returnFocus: Boolean,
                    val visibleStatusPopup: Boolean,
                )

                /**
                 * This is a getter, not a constructor property, so it is recomputed on every read
                 * from the current progress value and is left out of equals, hashCode and copy.
                 */
                override val isDetailsAvailable: Boolean get() = ItemPolicy.canShowDetails(this)
            }

            /**
             * Unlike Video, a stream carries no position or subtitle flows; isLive tells live
             * streams from recorded ones.
             */
            data class Stream(
                override val isPlaylist: Boolean,
                override val isVisible: Boolean,
                val isFocusable: Boolean,
                override val focusKey: FocusKey?,
                override val title: String,
                override val buttons: Buttons,
                override val error: PlayerControls.ErrorState?,
                override val progress: TvProgressState,
                override val currentIndex: Int,
                override val playlistFocusIndex: Int,
                override val debug: Debug?,
                val isLive: Boolean,
                val content: TvStream,
                val info: TvOption,
            ) : ContentItem {
                /**
                 * Always false for a stream, because ItemPolicy accepts only Video items; it is
                 * kept so callers can read the flag without checking the item type.
                 */
                override val isDetailsAvailable: Boolean get() = ItemPolicy.canShowDetails(this)
            }

            /**
             * Single place for the details rule, shared by Video and Stream so the two cannot
             * drift apart.
             */
            object ItemPolicy {
                // Details are offered only for a fully watched playlist video without a next video
                fun canShowDetails(item: ContentItem): Boolean {
                    // Float progress must equal 1f exactly, so 0.999f does not count as fully
                    // watched. The checks short-circuit left to right, so the feature toggle is
                    // read only after the other conditions have passed.
                    return item is Video &&
                            item.progress.value.value.value == 1f &&
                            item.isPlaylist &&
                            !item.buttons.isNextVideoButtonEnabled &&
                            TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS.isEnabled()
                }
            }

            /**
             * Debug information to display
             * @property videoCodec video codec parameters (codec, bitrate, frame rate and resolution)
             * @property errorName the error description
             * @property audioCodec audio codec parameters (codec and bitrate)
             * @property contentType the type of the content
             * @property cdn the cdn address
             * @property id the video id
             */
            data class Debug(
                val visible: Boolean,
                /** Content id. */
                val id: String,
                /** Video session id. */
                val vsid: String,
                /** Live flag. */
                val live: Boolean,
                val autoQuality: Boolean,
                /** Type of the content. */
                val contentType: String,
                val failover: Boolean,
                val sourceType: String,
                val videoCodec: VideoCodecInfo,
                val audioCodec: AudioCodecInfo,
                /** Selected cdn source. */
                val cdn: String,
                val dateTime: String,
                val errorName: String?,
                val appVersion: String,
                val osVersion: String,
                val model: String,
                val downloadSpeed: String,
            ) {

                /**
                 * Both values are display text and are not parsed.
                 */
                data class AudioCodecInfo(
                    val codec: String,
                    val bitrate: String,
                )

                /**
                 * Bitrate is kept as display text, while frame rate and resolution stay numeric.
                 */
                data class VideoCodecInfo(
                    val codec: String,
                    val bitrate: String,
                    val frameRate: Float,
                    val width: Int,
                    val height: Int,
                )
            }

            /**
             * Buttons definitions
             * @property profile the current user profile info.
             * @property isPrevVideoButtonEnabled available to play prev video
             * @property isNextVideoButtonEnabled available to play next video in the playlist
             */
            data class Buttons(
                val profile: TvProfile?,
                val isAuthorButtonEnabled: Boolean,
                val isShowSubscribe: Boolean,
                val isShowFavorite: Boolean,
                val isShowLikes: Boolean,
                val isBugreportEnabled: Boolean,
                val isSettingsEnabled: Boolean,
                val isSubtitleEnabled: Boolean,
                val isPlayEnabled: Boolean,
                val isPrevVideoButtonEnabled: Boolean,
                val isNextVideoButtonEnabled: Boolean,
                val isPrevAndNextButtonsVisible: Boolean,
                val prevToInteractiveEnabled: Boolean?,
                val nextToInteractiveEnabled: Boolean?,
                val restartInteractiveEnabled: Boolean?,
                val isSubscribed: Boolean,
                val isFavorite: Boolean,
                val isLiked: Boolean,
                val isPlaying: Boolean,
                val isDecoysEnabled: Boolean,
            )
        }
    }

    /**
     * Sign-in state, showing user authorization prompt.
     */
    data class Auth(
        val source: TvEmbeddedAuthContentDisplayType.InPlayer,
        val subtitleLive: StateFlow<String?>?,
    ) : PlayerControls

    /**
     * Advertisement state, showing ad playback prompt.
     */
    data class Advertisement(
        val allowClose: Boolean,
        val isCanSkip: Boolean,
        val duration: Duration,
        val positionFlow: StateFlow<Duration?>,
        val choiceInfo: TvAdChoiceInfo?,
    ) : PlayerControls

    /**
     * Represents the state of the settings menu.
     */
    data class Settings(
        val subtitleLive: StateFlow<String?>?,
        val selectedItem: SettingsItem?,
        val items: List<SettingsItem>,
    ) : PlayerControls {

        /**
         * Sealed interface representing individual settings items.
         */
        sealed interface SettingsItem

        /**
         * Audio tracks selection item.
         */
        data class Audio(
            val currentAudio: AudioTrack?,
            val availableTracks: List<AudioTrack>,
        ) : SettingsItem

        /**
         * Quality options item.
         */
        data class Quality(
            val currentQuality: PlaybackResult,
            val qualities: List<PlaybackResult>,
        ) : SettingsItem

        /**
         * Playback speed settings item.
         */
        data class PlaybackSpeed(
            val isShowSaveSpeedControl: Boolean,
            val isSavedSpeed: Boolean,
            val currentSpeed: Float,
            val availableSpeeds: List<Float>,
        ) : SettingsItem

        /**
         * Switch settings item.
         */
        open class SwitchItem(
            val isEnabled: Boolean,
        ) : SettingsItem

        /**
         * Autoplay settings item.
         */
        data class Autoplay(
            val autoplayEnabled: Boolean,
            val customSwitchEnabled: Boolean,
        ) : SwitchItem(customSwitchEnabled)

        /**
         * Subtitles selection item.
         */
        data class Subtitles(
            val currentSubtitle: TrackListItem,
            val availableSubtitles: List<TrackListItem>,
        ) : SettingsItem

        /**
         * Debug Settings
         */
        data class Debug(
            var items: List<VideoSourceProvider>,
        ) : SettingsItem
    }

    /** Controls while the content loads: whether it is live and the ad choice shown over it. */
    data class LoadingState(
        val isLive: Boolean,
        val adChoice: AdChoice?,
    ) : PlayerControls {
        data class AdChoice(val text: String)
    }

    /** What the player reports of the content that plays. */
    sealed interface StatusKind {
        object Idle : StatusKind
        object Loading : StatusKind
        object Playing : StatusKind
        object Ended : StatusKind
        object Failed : StatusKind
    }

    /** A subtitle language; one that is not auto-generated counts as verified. */
    data class SubtitleLanguage(val code: String, val isAuto: Boolean) {
        fun isVerified(): Boolean = !isAuto
    }

    /** An audio track choice of the settings. */
    data class AudioQuality(val label: String, val isSelected: Boolean)

    /**
     * The programme guide of a channel: loading, failed, or its programmes with the list position
     * to restore (null to start from the top).
     */
    sealed interface Programmes : PlayerControls {
        object Loading : Programmes
        object Error : Programmes
        data class Content(
            val items: List<TvChannelProgram>,
            val location: LocationDelegate?,
        ) : Programmes
    }

    /**
     * Error state overlay on the screen.
     */
    sealed interface ErrorState {
        /**
         * Singleton errors compare equal to themselves, so repeating the same error yields an
         * equal state.
         */
        object NoConnection : ErrorState
        object PlaybackFailed : ErrorState
        object ContentUnavailable : ErrorState
        object AccessRestricted : ErrorState
        object ContentRemoved : ErrorState
        object Generic : ErrorState
        class ErrorMessage : ErrorState {
            /**
             * Reading message before it is assigned throws UninitializedPropertyAccessException.
             * This is not a data class, so two instances with the same text are not equal.
             */
            lateinit var message: String
        }
        /**
         * Plain class, so equality is by identity: two ErrorCode(404) instances are not equal, and
         * a state holding a new instance always differs from the old one.
         */
        class ErrorCode(val code: Int) : ErrorState
    }

    /**
     * Episodes state, showing episode details.
     */
    data class Episodes(
        val resume: Boolean,
        val duration: Duration,
        val current: TvMediaEpisode,
        val episodes: List<TvMediaEpisode>,
        val previews: List<TvImagePlacement>,
        val segments: List<TvProgress>,
    ) : PlayerControls
}
