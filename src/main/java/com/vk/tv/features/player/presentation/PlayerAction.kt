/*
 * Holds the sealed family of player actions, which reach the presentation layer as events because
 * PlayerAction extends PresentationEvent. Navigation, programme-guide and seek requests are nested
 * sealed subtypes; many more actions are objects and classes in sibling files of this package. The
 * lower block nests small value types that implement PlayerControl, not PlayerAction. They are
 * named as PlayerAction.X, but nesting does not make them actions, so a when over PlayerAction
 * never matches them.
 */
package com.vk.tv.features.player.presentation

import app.tv.timeline.TvGesture
import com.vk.tv.domain.model.channel.LocationDelegate
import com.vk.tv.domain.model.channel.TvChannelProgram
import one.video.player.error.OneVideoPlaybackException
import playerstate.SeekKey

/**
 * The interface is sealed, so every direct implementation must stay in this package and module.
 * That lets a when over PlayerAction be checked for exhaustiveness, and adding a subtype breaks
 * such when expressions until they handle it.
 */
sealed interface PlayerAction : PresentationEvent{


    /**
     * A handler can read event without knowing the direction, because only the subtype carries the
     * direction.
     */
    sealed interface NavigationAction : PlayerAction {
        val event: TvGesture

        @JvmInline
        value class BackwardNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            /**
             * Replaces the default value-class text with a short label, so logs show the direction
             * and the wrapped gesture.
             */
            override fun toString(): String = "Backward(event=$event)"
        }

        @JvmInline
        value class EnterNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            override fun toString(): String = "Enter(event=$event)"
        }

        @JvmInline
        value class ForwardNavigationAction(
            override val event: TvGesture
        ) : NavigationAction {
            override fun toString(): String = "Forward(event=$event)"
        }
    }

    /**
     * Programme guide requests: load the guide again, or open a programme, keeping where the
     * list stood.
     */
    sealed interface Valvoro : PlayerAction {
        /**
         * A singleton, so every retry request is the same instance and carries no data.
         */
        object RetryProgrammes : Valvoro

        /**
         * A plain class, not a data class, so two clicks on the same programme and location
         * compare unequal.
         */
        class ProgrammeClicked(
            val programme: TvChannelProgram,
            val location: LocationDelegate,
        ) : Valvoro
    }

    /**
     * A seek key of the remote (rewind or left, fast-forward or right) pressed or released while
     * the controls of seekable content are hidden.
     */
    sealed interface Seek : PlayerAction {
        val state: SeekKey

        /**
         * Equality is by instance here too. Both keys carry their detail in state rather than in
         * extra subtypes.
         */
        class Forward(override val state: SeekKey) : Seek
        class Backward(override val state: SeekKey) : Seek
    }

    // Patches of the controls state (PlayerControl), each applied by PlayerStateReducer.
    data class DualFlagsChanged(val primary: Boolean, val secondary: Boolean) : PlayerControl
    data class MinimizedChanged(val minimized: Boolean) : PlayerControl
    object Retried : PlayerControl
    data class StateUpdated(
        val state: PlayerControls.StatusKind,
        val errorCode: OneVideoPlaybackException.ErrorCode?,
    ) : PlayerControl
    data class Visibility(val visible: Boolean) : PlayerControl
    data class PlayEnabledChanged(val enabled: Boolean) : PlayerControl
    data class PlayerActiveChanged(val playing: Boolean?, val forceVisible: Boolean) : PlayerControl
    data class MidRollVisibilityChanged(val visible: Boolean) : PlayerControl
    data class LoadingChanged(val loading: Boolean) : PlayerControl
    data class LiveState(val isLive: Boolean) : PlayerControl
    data class AdChoice(val info: PlayerControls.LoadingState.AdChoice?) : PlayerControl
    data class AdChoiceText(val text: String) : PlayerControl
    data class Muted(val muted: Boolean) : PlayerControl
    data class VolumeMuted(val muted: Boolean) : PlayerControl
    data class SubtitleLanguage(val language: PlayerControls.SubtitleLanguage) : PlayerControl
    data class Description(val visible: Boolean) : PlayerControl
    data class ProgressStep(val step: Int) : PlayerControl
    /**
     * The Boolean? fields here and in PlayerActiveChanged, ProfileChanged, LikeChanged and
     * SubtitleEnabledChanged allow null as a third case beside true and false.
     */
    data class FavoriteChanged(val favorite: Boolean?) : PlayerControl
    data class LikeChanged(val liked: Boolean?) : PlayerControl
    data class ProfileChanged(val profile: Boolean?) : PlayerControl
    data class SubtitleEnabledChanged(val enabled: Boolean?) : PlayerControl
    /**
     * The type is fully qualified because the enclosing Duration class shadows
     * kotlin.time.Duration in this scope.
     */
    data class Duration(val duration: kotlin.time.Duration) : PlayerControl
    data class Chapter(val chapter: String?) : PlayerControl
    object InteractiveCleared : PlayerControl
    data class InteractiveSelected(val selection: String?) : PlayerControl
    data class FullscreenChanged(val enabled: Boolean) : PlayerControl
    data class Paused(val paused: Boolean) : PlayerControl
    data class StatusChanged(val status: PlayerControls.StatusKind?) : PlayerControl
    object Dismissed : PlayerControl
    data class Bitrate(val bitrate: Int) : PlayerControl
    data class RotationChanged(val enabled: Boolean) : PlayerControl
    object Started : PlayerControl
    object Resolutions : PlayerControl
    data class BufferState(val index: Int) : PlayerControl
    data class CaptionsShown(val shown: Boolean) : PlayerControl
    data class Resolution(
        val width: Int,
        val height: Int,
        val fps: Int,
        val bitrate: Int,
        val label: String,
    ) : PlayerControl
    data class TimeRange(val start: Long, val end: Long) : PlayerControl
    data class SubtitleText(val text: String?) : PlayerControl
    data class AutoQuality(val auto: Boolean) : PlayerControl
    data class AudioLanguage(val quality: PlayerControls.AudioQuality) : PlayerControl
    data class CaptionStyle(val topOffset: Int, val barWidth: Int) : PlayerControl
    data class CaptionText(val text: String?) : PlayerControl
    object Reset : PlayerControl
    data class TitleLabel(val title: String) : PlayerControl
}
