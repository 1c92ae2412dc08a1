package video.playback

import com.vk.media.player.video.UrlVideoSource

/**
 * Asks for playback to go on from the given source (the same video from another host).
 */
data class SwitchSource(
    val source: UrlVideoSource,
) : PlaybackAction()
