package mediadatasource

import deviceids.AndroidIds

/**
 * The newer catalog's media source, made with the device's ids. TvCatalogComponentImpl builds one
 * for its repository.
 */
class TvMediaDataSource(val androidIds: AndroidIds)
