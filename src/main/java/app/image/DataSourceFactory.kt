/*
 * Each call to create returns a new CloseableDataSourceHolder as the DataSourceProvider.
 */
package app.image

object DataSourceFactory {

    fun create(): DataSourceProvider = CloseableDataSourceHolder()
}
