/*
 * Builds an HLS media source for one video source, each build creating a new source over the given
 * data source factory.
 */
package mediabuilders

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import videosource.VideoSource

class HlsMediaBuilder(factory: DataSource.Factory, source: VideoSource) : MediaSourceBuilder(factory, source) {

    override fun build(): MediaSource = HlsMediaSource.Factory(factory).createMediaSource(mediaItem)
}
