package com.vk.tv.data.repository

import mediadatasource.TvMediaDataSource

/**
 * The newer catalog's media repository over its data source; TvCatalogComponentImpl builds one
 * for the catalog loader.
 */
class TvMediaRepositoryImpl(val dataSource: TvMediaDataSource)
