package playback

import com.vk.media.player.TrackFactory
import one.video.player.OneVideoPlayer
import one.video.player.tracks.AudioTrack

/**
 * The tracks of a screen's player as its menus show and change them: the quality (a frame
 * height, -1 for the player's own choice), the audio track, the speed and the volume preset.
 */
interface TrackHolder {

    fun getPlayer(): OneVideoPlayer?

    /** A menu of the player opened. */
    fun onMenuOpen()

    fun getQuality(): Int = getPlayer()?.currentVideoTrack?.height ?: -1

    /** -1 hands the quality back to the player; a height picks the video track of that height. */
    fun setQuality(quality: Int) {
        val player = getPlayer() ?: return
        if (quality == -1) {
            player.resetVideoTrack()
        } else {
            player.videoTracks.firstOrNull { it.height == quality }?.let(player::selectVideoTrack)
        }
    }

    /** A null preset plays at full volume. */
    fun setPreset(preset: TrackFactory.Preset?) {
        getPlayer()?.setVolume(preset?.volume ?: 1f)
    }

    fun getAudioTracks(): List<AudioTrack> = getPlayer()?.audioTracks.orEmpty()

    /** The place of the selected audio track in [getAudioTracks], -1 for none. */
    fun getAudioTrack(): Int = getAudioTracks().indexOf(getPlayer()?.selectedAudioTrack)

    fun selectAudioTrack(track: AudioTrack) {
        getPlayer()?.selectAudioTrack(track)
    }

    /** The playback speed, 1 when there is no player. */
    fun getCurrentFlag(): Float = getPlayer()?.playbackSpeed ?: 1f
}
