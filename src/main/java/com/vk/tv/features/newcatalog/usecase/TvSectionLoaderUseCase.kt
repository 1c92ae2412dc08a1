package com.vk.tv.features.newcatalog.usecase

import uimapper.TvMediaDomainToUiMapper

/**
 * Loads one section of the newer catalog. TvCatalogComponent holds one; nothing built calls its members yet.
 */
class TvSectionLoaderUseCase(val mapper: TvMediaDomainToUiMapper)
