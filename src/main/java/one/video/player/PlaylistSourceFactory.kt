package one.video.player

import mediasource.MediaSourceInfo
import mediasource.PlaylistMediaSource

interface PlaylistSourceFactory {
    companion object {
        /**
         * One shared instance; it wraps the sources unchanged in a PlaylistMediaSource.
         */
        private val DEFAULT_FACTORY = object : PlaylistSourceFactory {
            override fun createSource(sources: Iterable<MediaSourceInfo>): PlaylistMediaSource {
                return PlaylistMediaSource(sources)
            }
        }

        fun getDefaultFactory() = DEFAULT_FACTORY
    }

    fun createSource(sources: Iterable<MediaSourceInfo>): PlaylistMediaSource
}
