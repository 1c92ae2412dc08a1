package mediabuilders

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import videosource.VideoSource

/**
 * Builds the player's media source for one video source, reading through the given factory.
 */
abstract class MediaSourceBuilder(
    protected val factory: DataSource.Factory,
    protected val source: VideoSource,
) {
    protected val mediaItem: MediaItem
        get() = MediaItem.fromUri(source.uri)

    abstract fun build(): MediaSource
}
