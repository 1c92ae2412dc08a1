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
import app.collections.persistent.c_2

/**
 * Sealed, so every exhaustive `when` over these states must be updated whenever a subtype is
 * added.
 */
sealed interface PlayerAction2 : Effect {

    sealed interface Player: PlayerAction2 {
        @JvmInline
        value class Init(val player: OneVideoPlayer): Player
    }

    sealed interface Info: PlayerAction2 {
        /**
         * Value classes compare by the wrapped value and are boxed when handled as PlayerAction2.
         */
        @JvmInline
        value class Source(val type: String): Info

        @JvmInline
        value class Audio(val info: TvAudioInfo): Info

        @JvmInline
        value class Video(val info: TvVideoInfo): Info

        @JvmInline
        value class Visible(val visible: Boolean): Info
    }

    sealed interface Playback: PlayerAction2 {
        object Play: Playback

        object Pause: Playback
    }

    sealed interface Lifecycle: PlayerAction2 {
        object Started: Lifecycle

        object Stopped: Lifecycle
    }

    sealed interface Feed: PlayerAction2 {
        object Refresh: Feed

        @JvmInline
        value class Show(val data: TvPlayerState): Feed
    }

    /**
     * Update shares its simple name with Playlist.Update, so references need the enclosing
     * interface.
     */
    sealed interface Image: PlayerAction2 {
        @JvmInline
        value class Update(val image: TvImage): Image
        object ImageRemove: Image
        object ImageClear: Image
    }

    sealed interface Playlist: PlayerAction2 {
        @JvmInline
        value class UpdatePlaylistItem(val item: TvPlayableContent): Playlist

        @JvmInline
        value class Update(val items: c_2<TvMedia>): Playlist

        @JvmInline
        value class UpdateProfile(val profile: TvProfile): Playlist

        /**
         * Plain class rather than data class: selections with equal fields are still unequal, and
         * there is no copy().
         */
        class PlaylistSelection(
            val name: String,
            val index: Int,
            val items: c_2<TvMedia>
        ): Playlist
    }

    sealed interface Details: PlayerAction2 {
        @JvmInline
        value class Show(val data: DetailsData): Details

        object DetailsClear: Details
    }
}
