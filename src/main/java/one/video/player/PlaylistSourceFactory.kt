/*
 * Builds a BasePlaylistSource from video sources through a pluggable factory; the companion holds
 * one default that hands the sources straight to BasePlaylistSource.
 */
package one.video.player

import videosource.VideoSource
import playlist.BasePlaylistSource

interface PlaylistSourceFactory {
    companion object {
        /**
         * One shared instance; it wraps the sources unchanged in a BasePlaylistSource.
         */
        private val DEFAULT_FACTORY = object : PlaylistSourceFactory {
            override fun createSource(sources: Iterable<VideoSource>): BasePlaylistSource {
                return BasePlaylistSource(sources)
            }
        }

        /**
         * Returns the same object on every call, so all callers share one stateless instance.
         */
        fun getDefaultFactory() = DEFAULT_FACTORY
    }

    fun createSource(sources: Iterable<VideoSource>): BasePlaylistSource
}
