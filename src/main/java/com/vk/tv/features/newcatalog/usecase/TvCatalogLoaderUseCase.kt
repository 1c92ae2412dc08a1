package com.vk.tv.features.newcatalog.usecase

import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.data.repository.TvMediaRepositoryImpl
import com.vk.tv.features.helphints.HelpHintsRepository
import uimapper.TvMediaDomainToUiMapper

/**
 * Loads the catalog's sections for the newer catalog screens. TvCatalogComponent holds one; nothing built calls its members yet.
 */
class TvCatalogLoaderUseCase(
    val repository: TvMediaRepositoryImpl,
    val mapper: TvMediaDomainToUiMapper,
    val authBridge: TvAuthBridge,
    val helpHints: HelpHintsRepository,
)
