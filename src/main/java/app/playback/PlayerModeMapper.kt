/*
 * Maps a track's type flags to a player mode, with AUDIO when none match.
 */
package app.playback

import com.vk.dto.music.MusicTrack
import com.vk.music.player.PlayerMode

fun playerModeOf(track: MusicTrack): PlayerMode {
    return when {
        // Branch order settles overlaps: a podcast that is also a stream gets PODCAST.
        track.isPodcast() -> PlayerMode.PODCAST
        track.isNft() -> PlayerMode.NFT
        track.isStream() -> PlayerMode.STREAM
        track.isRadio() -> PlayerMode.RADIO
        track.isAudioBook() -> PlayerMode.AUDIO_BOOK
        track.isExternalAudio() -> PlayerMode.EXTERNAL_AUDIO
        else -> PlayerMode.AUDIO
    }
}
