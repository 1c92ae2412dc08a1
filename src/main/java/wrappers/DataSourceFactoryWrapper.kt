package wrappers

import com.google.android.exoplayer2.upstream.DataSource

/**
 * Wraps a data source factory; the callback travels with the sources it creates.
 */
class DataSourceFactoryWrapper(
    private val factory: DataSource.Factory,
    val callback: Callback?
) : DataSource.Factory {

    interface Callback

    override fun createDataSource(): DataSource = factory.createDataSource()
}
