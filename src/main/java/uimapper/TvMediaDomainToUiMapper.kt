package uimapper

import android.content.Context

/**
 * Maps the newer catalog's media to its UI models; it takes the application context for
 * resources. TvCatalogComponentImpl hands one mapper to all three loaders.
 */
class TvMediaDomainToUiMapper(val context: Context)
