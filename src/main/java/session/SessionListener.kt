package session

import videosource.VideoSource

/**
 * Told when an online ad starts in the playback session.
 */
interface SessionListener {
    fun onStartOnlineAd(mediaItem: VideoSource)
}
