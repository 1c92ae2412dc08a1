/*
 * Defines the second set of player effects, grouped into nested sealed families (setup, settings,
 * playback, lifecycle, feed, images, playlist, details, commands, seek, ads) so a handler can
 * match each family exhaustively. TvPlayerFeature.statePatches diffs two PlayerState3 snapshots
 * into these cases and hands them to the view's store; PlayerControl and the presenter's own
 * patches also implement the root.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import app.contracts.Effect
import one.video.player.OneVideoPlayer
import app.tv.timeline.TvAudioInfo
import app.tv.timeline.TvPlayerState
import app.tv.timeline.TvVideoInfo
import kotlinx.collections.immutable.ImmutableList
import playerstate.SeekKey

sealed interface PlayerAction2 : Effect {

    sealed interface Initialization: PlayerAction2 {
        /**
         * TvPlayerFeature adds Init only when the state's player is a different instance (checked
         * by !==), so re-emitting the same player does not initialise the view again.
         */
        @JvmInline
        value class Init(val player: OneVideoPlayer): Initialization
    }

    sealed interface Setting: PlayerAction2 {
        /**
         * Value classes compare by the wrapped value and are boxed when handled as PlayerAction2.
         */
        @JvmInline
        value class Source(val type: String): Setting

        @JvmInline
        value class Audio(val info: TvAudioInfo): Setting

        @JvmInline
        value class Video2(val info: TvVideoInfo): Setting

        @JvmInline
        value class Visible(val isVisible: Boolean): Setting
    }

    sealed interface Playback: PlayerAction2 {
        object Play: Playback

        object Pause: Playback
    }

    sealed interface Lifecycle2: PlayerAction2 {
        object Started: Lifecycle2

        object Stopped: Lifecycle2
    }

    /**
     * FeedLoaded carries the new popup state each time it differs from the shown one; Refresh is
     * sent once, when the popup goes from set to null.
     */
    sealed interface Feed: PlayerAction2 {
        object Refresh: Feed

        @JvmInline
        value class FeedLoaded(val data: TvPlayerState): Feed
    }

    sealed interface Image2: PlayerAction2 {
        @JvmInline
        value class ImageUpdate(val image: TvImage): Image2
        object ImageRemove: Image2
        object ImageClear: Image2
    }

    sealed interface Playlist2: PlayerAction2 {
        @JvmInline
        value class PlaylistItemUpdate(val item: TvPlayableContent): Playlist2

        @JvmInline
        value class PlaylistItemsUpdate(val items: ImmutableList<TvMedia>): Playlist2

        @JvmInline
        value class ProfileUpdate(val profile: TvProfile): Playlist2

        /**
         * A plain class because a value class wraps exactly one property; the feature sends it
         * whenever the queue is unequal to the last one shown.
         */
        class PlaylistSelection(
            val name: String,
            val index: Int,
            val items: ImmutableList<TvMedia>
        ): Playlist2
    }

    sealed interface Details: PlayerAction2 {
        @JvmInline
        value class DetailsShow(val data: PlayerState2): Details

        object DetailsClear: Details
    }

    sealed interface Command: PlayerAction2 {
        object LoadMore: Command

        @JvmInline
        value class Midroll(val isRequested: Boolean): Command

        /**
         * Distinct from Feed.Refresh despite the same simple name, so references need the
         * enclosing family to tell them apart.
         */
        object Refresh: Command

        object ToggleSettings: Command

        object NotifyLiveStart: Command
    }

    /**
     * Each seek action carries the key that produced it: a press (possibly repeated) or a release.
     */
    sealed interface Seek: PlayerAction2 {
        val key: SeekKey

        class Forward(override val key: SeekKey): Seek

        class Backward(override val key: SeekKey): Seek

        class Release(override val key: SeekKey): Seek
    }

    sealed interface Ads: PlayerAction2 {
        @JvmInline
        value class AdFinished(val isPreroll: Boolean): Ads
    }
}
