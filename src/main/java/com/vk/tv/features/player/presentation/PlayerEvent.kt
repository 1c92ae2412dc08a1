/*
 * Defines the events of the player presentation layer as one sealed interface that extends
 * PlayerAction2. Events that carry no data are singleton objects. Events that carry values are
 * either data classes, compared by their fields and printed by hand-written toString, or plain
 * classes, compared only by identity. StateUpdated, ViewAttached and PositionUpdated get their
 * payload through a mutable property after construction, so a sender must assign it before passing
 * the event on.
 */
package com.vk.tv.features.player.presentation

import android.view.View
import app.collections.persistent.PersistentList
import com.vk.tv.domain.model.media.TvProfile
import one.video.player.error.OneVideoPlaybackException
import app.tv.timeline.TvAdChoiceInfo
import app.tv.timeline.TvInteractiveSegment
import app.tv.timeline.TvOption
import app.tv.timeline.TvSeekState
import com.vk.tv.features.player.presentation.PlayerControls.ErrorState

/**
 * Because it is sealed, the compiler knows every subtype, so a when over PlayerEvent can be
 * exhaustive without an else branch.
 */
sealed interface PlayerEvent : PlayerAction2 {
    object Started : PlayerEvent

    object Stopped : PlayerEvent

    object Closed : PlayerEvent

    class StateUpdated : PlayerEvent {
        /**
         * This has no default. Reading it before the sender assigns it throws
         * UninitializedPropertyAccessException, so set it right after construction.
         */
        lateinit var state: ErrorState
    }

    /**
     * errorCode stays null when the failure comes without a code, so consumers must handle a
     * missing value.
     */
    class PlaybackFailed(
        val state: ErrorState,
        val errorCode: OneVideoPlaybackException.ErrorCode? = null,
    ) : PlayerEvent

    class ViewAttached : PlayerEvent {
        /**
         * The same rule as StateUpdated applies: assign the view before any consumer reads the
         * event.
         */
        lateinit var view: View
    }

    /**
     * toString prints the label PlayEnabled rather than the class name, so log lines for this
     * event do not match its type name.
     */
    data class PlayEnabledChanged(val enabled: Boolean) : PlayerEvent {
        override fun toString(): String = "PlayEnabled(enabled=$enabled)"
    }

    /**
     * The printed label uses visible= instead of the property name isVisible.
     */
    data class Visibility(val isVisible: Boolean) : PlayerEvent {
        override fun toString(): String = "Visibility(visible=$isVisible)"
    }

    /**
     * forceVisible has three states: null when the sender leaves it out, or an explicit true or
     * false.
     */
    data class PlayerActive(val isPlaying: Boolean, val forceVisible: Boolean? = null) :
        PlayerEvent {
        override fun toString(): String = "PlayerActive(isPlaying=$isPlaying, forceVisible=$forceVisible)"
    }

    data class PlayerPlaying(val isPlaying: Boolean) : PlayerEvent {
        override fun toString(): String = "PlayerPlaying(isPlaying=$isPlaying)"
    }

    /**
     * This is a plain class, not a data class. Two Resumed(true) instances are not equal and print
     * no field values, unlike the data-class events.
     */
    class Resumed(val resumed: Boolean) : PlayerEvent

    class Paused(val enabled: Boolean) : PlayerEvent

    class Muted(val muted: Boolean) : PlayerEvent

    class Retried(val retried: Boolean) : PlayerEvent

    /** The player let go of what it played (the stream controller sends this when the player is ready again). */
    class PlayerReleased(val released: Boolean) : PlayerEvent

    data class NextInteractiveEnabled(val visible: Boolean) : PlayerEvent {
        override fun toString(): String = "NextInteractiveEnabled(visible=$visible)"
    }

    data class Focusability(val focusable: Boolean) : PlayerEvent {
        override fun toString(): String = "Focusability(focusable=$focusable)"
    }

    class Locked(val locked: Boolean) : PlayerEvent

    class PositionUpdated : PlayerEvent {
        /**
         * Starts at 0, so a reader sees 0 until the sender writes the position. Because it is a
         * var, the same instance can be updated and sent again.
         */
        var position: Long = 0
    }

    data class ReturnFocusToCompose(val isReturn: Boolean) : PlayerEvent {
        override fun toString(): String = "ReturnFocusToCompose(isReturn=$isReturn)"
    }

    class Hidden(val hidden: Boolean) : PlayerEvent

    class Focused(val focused: Boolean) : PlayerEvent

    class Scrubbing(val scrubbing: Boolean) : PlayerEvent

    class DataLoaded(val result: PersistentList<TvInteractiveSegment>) : PlayerEvent

    /**
     * Both flags travel in one event, so a consumer gets them together in a single update.
     */
    class DualFlagsChanged(val vckState: Boolean, val kStreams: Boolean) : PlayerEvent
    class ContentLoaded(val content: TvOption) : PlayerEvent

    class Buffering(val buffering: Boolean) : PlayerEvent

    class FullScreen(val fullscreen: Boolean) : PlayerEvent

    class SeekPayloadReceived(val payload: TvSeekState) : PlayerEvent

    class ProfileSelected(val profile: TvProfile) : PlayerEvent


    class InfoUpdated(val info: TvAdChoiceInfo) : PlayerEvent
    /**
     * This is a singleton, so every send passes the same instance.
     */
    object FinishDismissed : PlayerEvent
    data class UpdateQuality(val qualityWrapper: TvPlayerQualityWrapper) : PlayerEvent {
        override fun toString(): String = "UpdateQuality(qualityWrapper=$qualityWrapper)"
    }

    data class UpdateCurrentIndex(val currentIndex: Int) : PlayerEvent {
        override fun toString(): String = "UpdateCurrentIndex(currentIndex=$currentIndex)"
    }

    data class UpdateFailover(val failover: Boolean) : PlayerEvent {
        override fun toString(): String = "UpdateFailover(failover=$failover)"
    }

    /**
     * Both values arrive as ready-made strings, and this event does no formatting of its own.
     */
    data class UpdateDynamicDebugInfo(
        val dateTime: String,
        val downloadSpeed: String,
    ) : PlayerEvent {
        override fun toString(): String =
            "UpdateDynamicDebugInfo(dateTime=$dateTime, downloadSpeed=$downloadSpeed)"
    }
    data class UpdateVidDebugInfo(val vid: String) : PlayerEvent {
        override fun toString(): String = "UpdateVidDebugInfo(vid=$vid)"
    }
    /**
     * frameRate is a Float, while width and height are Int pixel counts. codec and bitrate stay
     * preformatted strings.
     */
    data class UpdateVideoInfo(
        val codec: String,
        val bitrate: String,
        val frameRate: Float,
        val width: Int,
        val height: Int,
    ) : PlayerEvent {
        override fun toString(): String = "UpdateVideoInfo(codec=$codec, bitrate=$bitrate, " +
            "frameRate=$frameRate, width=$width, height=$height)"
    }
    data class UpdateAudioInfo(
        val codec: String,
        val bitrate: String,
    ) : PlayerEvent {
        override fun toString(): String = "UpdateAudioInfo(codec=$codec, bitrate=$bitrate)"
    }
    data class UpdateSessionId(val sessionId: String) : PlayerEvent {
        override fun toString(): String = "UpdateSessionId(sessionId=$sessionId)"
    }

    data class ShowDebugInfo(val visible: Boolean) : PlayerEvent {
        override fun toString(): String = "ShowDebugInfo(visible=$visible)"
    }

    data class ShowInteractiveStatusPopup(val visible: Boolean) : PlayerEvent {
        override fun toString(): String = "ShowInteractiveStatusPopup(visible=$visible)"
    }

    /** A new title for the item that plays. */
    data class Title(val title: String) : PlayerEvent

    /** A text line (a live caption) for the item that plays. */
    data class Text(val text: String) : PlayerEvent

    /** The player has prepared its source. */
    object Prepared : PlayerEvent

    /** Whether the controls take input. */
    data class EnabledChanged(val enabled: Boolean) : PlayerEvent

    /**
     * Like Started and Stopped, this is a singleton that carries no data.
     */
    object Dismissed : PlayerEvent

    object Reset : PlayerEvent
}
