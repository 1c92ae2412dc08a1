/*
 * Wraps each parser made by upstreamFactory in an OfflineManifestParser that uses the same store,
 * cache and track. Both the multivariant and the media playlist paths therefore get the offline
 * base URI rewrite.
 */
package music.offline.datasource

import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.vk.dto.music.MusicTrack
import com.vk.music.offline.mediastore.OfflineTrackCache
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory

class OfflineMusicFactory(
    private val store: OfflineTrackCache,
    private val cache: Cache,
    private val track: MusicTrack,
    private val upstreamFactory: HlsPlaylistParserFactory = DefaultHlsPlaylistParserFactory(),
) : HlsPlaylistParserFactory {
    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
        OfflineManifestParser(store, track, cache, upstreamFactory.createPlaylistParser())

    /**
     * playlistUrl and includeAllTracks go to upstreamFactory unchanged. The return type is
     * narrowed to OfflineManifestParser, which Kotlin allows for an override.
     */
    override fun createPlaylistParser(
        playlistUrl: HlsMultivariantPlaylist,
        includeAllTracks: HlsMediaPlaylist?
    ): OfflineManifestParser =
        OfflineManifestParser(
            store,
            track,
            cache,
            upstreamFactory.createPlaylistParser(playlistUrl, includeAllTracks)
        )
}
