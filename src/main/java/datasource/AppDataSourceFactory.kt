package datasource

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * The app's default data source factory: local and network sources, network requests sent with
 * the given user agent.
 */
class AppDataSourceFactory(context: Context, userAgent: String) : DataSource.Factory {
    private val factory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    )

    override fun createDataSource(): DataSource = factory.createDataSource()
}
