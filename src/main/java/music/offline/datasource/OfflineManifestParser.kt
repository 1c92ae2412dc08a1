/*
 * Wraps an HLS playlist parser. Every playlist is first parsed by the upstream parser. When the
 * cache lookup allows it, the result is rebuilt with the track's stored file path as its base URI;
 * otherwise the upstream result is returned as is.
 */
package music.offline.datasource

import android.net.Uri
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable
import app.cache2.CacheKeys
import cachedata.CacheState
import com.vk.dto.music.MusicTrack
import com.vk.music.offline.mediastore.OfflineTrackCache
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import java.io.InputStream

/**
 * Points the parsed playlist to the stored offline path of [track]
 * unless the cache lookup for the track's key returns [CacheState.EMPTY].
 */
class OfflineManifestParser(
    private val store: OfflineTrackCache,
    private val track: MusicTrack,
    private val cache: Cache,
    private val upstreamParser: ParsingLoadable.Parser<HlsPlaylist>
) : ParsingLoadable.Parser<HlsPlaylist> {

    /**
     * isCached holds the key from CacheKeys.trackKey, and that key is passed to cache.b. The
     * upstream parse always runs first and consumes the stream. Its result is returned unchanged
     * in three cases: the lookup gives EMPTY, store has no path for the track, or baseUri already
     * equals that path.
     */
    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist =
        CacheKeys.trackKey(track.uniqueId()).let { isCached ->
            upstreamParser.parse(uri, inputStream).let { upstreamParsed ->
                if (cache.b(isCached) != CacheState.EMPTY) {
                    store.getTrackFilePath(track)?.let { offlinePath ->
                        if (upstreamParsed.baseUri != offlinePath) {
                            upstreamParsed.withPlaylistUrl(offlinePath)
                        } else upstreamParsed
                    } ?: upstreamParsed
                } else upstreamParsed
            }
        }

    /**
     * Rebuilds the playlist with offlinePath as the base URI and every other field copied from the
     * parsed one. The arguments are positional, so they must stay in each constructor's parameter
     * order. Any other HlsPlaylist subtype throws IllegalStateException, which propagates out of
     * parse.
     */
    private fun HlsPlaylist.withPlaylistUrl(
        offlinePath: String
    ): HlsPlaylist {

        return when (this) {
            is HlsMediaPlaylist -> HlsMediaPlaylist(
                playlistType,
                offlinePath,
                tags,
                startOffsetUs,
                preciseStart,
                startTimeUs,
                hasDiscontinuitySequence,
                discontinuitySequence,
                mediaSequence,
                version,
                targetDurationUs,
                partTargetDurationUs,
                hasIndependentSegments,
                hasEndTag,
                hasProgramDateTime,
                protectionSchemes,
                segments,
                trailingParts,
                serverControl,
                renditionReports
            )

            is HlsMultivariantPlaylist -> HlsMultivariantPlaylist(
                offlinePath,
                tags,
                variants,
                videos,
                audios,
                subtitles,
                closedCaptions,
                muxedAudioFormat,
                muxedCaptionFormats,
                hasIndependentSegments,
                variableDefinitions,
                sessionKeyDrmInitData
            )

            else -> error("Unimplemented playlist type $this!")
        }
    }
}
