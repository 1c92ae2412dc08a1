package dash

import com.google.android.exoplayer2.upstream.DataSource
import videosource.VideoSource

/**
 * The data source factory a DASH source reads its manifest and segments through: the upstream
 * factory it is given.
 */
class DashFactoryBuilder(private val upstream: DataSource.Factory, private val source: VideoSource) {

    fun build(): DataSource.Factory = upstream
}
