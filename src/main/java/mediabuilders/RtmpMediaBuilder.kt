package mediabuilders

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import videosource.VideoSource

/**
 * An RTMP stream, read as one progressive stream through the RTMP data source factory.
 */
class RtmpMediaBuilder(factory: DataSource.Factory, source: VideoSource) : MediaSourceBuilder(factory, source) {

    override fun build(): MediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem)
}
