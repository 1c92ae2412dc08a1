package one.video.player

import videosource.VideoSource as MediaSourceInfo
import playlist.BasePlaylistSource as PlaylistMediaSource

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
