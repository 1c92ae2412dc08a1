package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvMedia

/** The back-to-live button of a stream that is behind live was pressed. */
object BackToLiveClick : PlayerAction

/** The playlist row reached its end and asks for the next page. */
object LoadMorePlaylist : PlayerAction

/** The next-episode button of the controls was pressed. */
object NextEpisodeClick : PlayerAction

/** A media of the playlist row was chosen to play. */
class PlayMedia(val media: TvMedia) : PlayerAction

/** A key was pressed while the playlist row had focus. */
object PlaylistKeyPressed : PlayerAction

/** The subtitles button of the controls was pressed. */
object SubtitlesClick : PlayerAction

/**
 * The focus targets of the content controls, under the keys the player registers them with.
 */
object FocusTargets {
    val backButton get() = PlayerFocusIds.backFocus
    val playButton get() = PlayerFocusIds.playPauseFocus
    val timeline get() = PlayerFocusIds.progressFocus
    val nextEpisodeButton get() = PlayerFocusIds.episodeFocus
    val backToLiveButton get() = PlayerFocusIds.liveFocus
}

/** A source of the settings' debug page was chosen to play from. */
class DebugItemSelected(val item: app.tv.timeline.VideoSourceProvider) : PlayerAction
