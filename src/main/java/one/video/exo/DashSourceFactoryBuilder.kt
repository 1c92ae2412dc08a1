/*
 * Builds a DASH media source factory from a data source factory, using whichever cache, manifest
 * parser and load error handler were set beforehand. The setters only store values, so they must
 * run before createFactory to take effect. The manifest parser reaches only the cached factory.
 */
package one.video.exo

import androidx.media3.datasource.cache.Cache
import loading.DashSource
import loading.DefaultLoadErrorHandler
import loading.LoadErrorHandler
import manifest.ManifestParser
import processors.ExtraProcessors

class DashSourceFactoryBuilder {
    private var cache: Cache? = null
    private var manifestParser: ManifestParser = ManifestParser.DEFAULT
    /**
     * Built when the builder is constructed, from whatever ExtraProcessors.current() returns at
     * that moment.
     */
    private var errorHandler: LoadErrorHandler = DefaultLoadErrorHandler(ExtraProcessors.current())

    fun setManifestParser(manifestParser: ManifestParser): DashSourceFactoryBuilder {
        this.manifestParser = manifestParser
        return this
    }

    fun setCache(cache: Cache): DashSourceFactoryBuilder {
        this.cache = cache
        return this
    }

    fun setErrorHandler(errorHandler: LoadErrorHandler) {
        this.errorHandler = errorHandler
    }

    fun createFactory(
        dataSourceFactory: androidx.media3.datasource.a_2.a_3,
    ): androidx.media3.exoplayer.dash.b_2.a_2 {
        // A cached factory is only used once a cache has been set.
        return cache?.let {
            androidx.media3.exoplayer.dash.a_2.a_3(
                it,
                manifestParser,
                dataSourceFactory,
                errorHandler,
            )
        } ?: DashSource.Factory(
            dataSourceFactory,
            errorHandler,
        )
    }
}
