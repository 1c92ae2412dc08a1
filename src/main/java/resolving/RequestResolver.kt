package resolving

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource

/**
 * Resolves the requests of cached video loads: each is sent to the url it names, with no cache
 * headers of the player's own.
 */
class RequestResolver : ResolvingDataSource.Resolver {

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec = dataSpec
}
