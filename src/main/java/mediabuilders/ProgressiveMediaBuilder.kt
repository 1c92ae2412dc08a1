package mediabuilders

import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import videosource.VideoSource

/**
 * A single file (MP4 and the like, local files too).
 */
class ProgressiveMediaBuilder(factory: DataSource.Factory, source: VideoSource) : MediaSourceBuilder(factory, source) {

    override fun build(): MediaSource = ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem)
}
