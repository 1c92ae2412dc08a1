package com.vk.tv.features.newcatalog.usecase

import uimapper.TvMediaDomainToUiMapper

/**
 * Loads the items of one block of the newer catalog. TvCatalogComponent holds one; nothing built calls its members yet.
 */
class TvBlockItemsLoaderUseCase(val mapper: TvMediaDomainToUiMapper)
