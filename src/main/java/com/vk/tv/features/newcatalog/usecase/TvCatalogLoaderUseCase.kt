package com.vk.tv.features.newcatalog.usecase

/**
 * Loads the catalog's sections for the newer catalog screens. TvCatalogComponent holds one; nothing built calls its members yet.
 */
class TvCatalogLoaderUseCase
