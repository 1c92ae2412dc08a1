package one.video.player

import playlist.BasePlaylistSource
import playlist.PlaylistSource as PlaylistMediaSource
import videosource.VideoSource as MediaSourceInfo

interface PlaylistSourceFactory {
    companion object {
        /**
         * One shared instance; it wraps the sources unchanged in a PlaylistMediaSource.
         */
        private val DEFAULT_FACTORY = object : PlaylistSourceFactory {
            override fun createSource(sources: Iterable<MediaSourceInfo>): PlaylistMediaSource {
                return BasePlaylistSource(sources)
            }
        }

        fun getDefaultFactory() = DEFAULT_FACTORY
    }

    fun createSource(sources: Iterable<MediaSourceInfo>): PlaylistMediaSource
}
