/*
 * Supplies HLS playlist parser factories that share one ReadCallback. Both methods build a new
 * HlsPlaylistExtensionsParser. The second one also hands the parser a playlist tracker and a base
 * parser.
 */
package app.hls

import androidx.media3.exoplayer.hls.playlist.b_2
import androidx.media3.exoplayer.upstream.c_2

import hlsplaylist.ParsedPlaylist
import hlsplaylist.PlaylistParserFactory

import one.video.exo.datasource.ReadCallback
import one.video.exo.datasource.hls.parser.HlsPlaylistExtensionsParser

internal class HlsParserFactory(private val dataSource: ReadCallback) : PlaylistParserFactory {
    /**
     * Nothing is cached, so each call returns a separate parser instance.
     */
    override fun createParserFactory(): c_2.a_2<ParsedPlaylist> = HlsPlaylistExtensionsParser(dataSource)

    override fun createParserFactoryWith(
        playlistTracker: androidx.media3.exoplayer.hls.playlist.c_2,
        parser: b_2,
    ): c_2.a_2<ParsedPlaylist> = HlsPlaylistExtensionsParser(
        dataSource,
        playlistTracker,
        parser,
    )
}
