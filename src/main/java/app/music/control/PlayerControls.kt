/*
 * Declares music playback control. It offers queries for the current track, player track, player
 * info and play state, listener registration with an option to notify at once, and commands to
 * skip, toggle resume and pause, and stop.
 */
package app.music.control

import com.vk.dto.music.MusicTrack
import com.vk.music.player.PlayState
import com.vk.music.player.PlayerTrack
import musicplayer.PlayerInfo
import musicplayer.PlayerListener

interface PlayerControls {
    fun getCurrentTrack(): MusicTrack?

    fun getPlayerTrack(): PlayerTrack?

    fun getPlayerInfo(): PlayerInfo?

    fun getPlayState(): PlayState

    fun removeListener(listener: PlayerListener)

    fun addListener(
        listener: PlayerListener,
        notifyNow: Boolean,
    )

    fun next(index: Int = 7)

    fun next15(seconds: Int = 20)

    fun isPlaying(): Boolean

    fun isPaused(): Boolean

    fun isTrackAvailable(track: MusicTrack): Boolean

    fun stop(source: Int)

    fun toggleResumePause(index: Int = 6)
}
