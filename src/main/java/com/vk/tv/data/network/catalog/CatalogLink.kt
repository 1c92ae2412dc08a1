package com.vk.tv.data.network.catalog

import tv.media.CatalogEntry

/**
 * Paging handle for catalog blocks; loadBlockPage accepts only CatalogSectionLink.
 */
interface CatalogLink : CatalogEntry
