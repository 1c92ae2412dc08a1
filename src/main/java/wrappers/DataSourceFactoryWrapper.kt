package wrappers

import com.google.android.exoplayer2.upstream.DataSource
import one.video.player.model.VideoContentType

/**
 * Wraps a data source factory; the callback travels with the sources it creates.
 */
class DataSourceFactoryWrapper(
    private val factory: DataSource.Factory,
    val callback: Callback?
) : DataSource.Factory {

    /**
     * What the sources report to the player: a message (key and value), the end of the source and
     * the content's duration once known.
     */
    interface Callback {
        fun onMessage(key: String, value: String)
        fun onFinished()
        fun onDurationReceived(durationMs: Long, contentType: VideoContentType)
    }

    override fun createDataSource(): DataSource = factory.createDataSource()
}
