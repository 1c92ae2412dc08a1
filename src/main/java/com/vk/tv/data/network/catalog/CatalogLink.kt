/*
 * Marks catalog paging links; loadBlockPage accepts only the CatalogSectionLink kind.
 */
package com.vk.tv.data.network.catalog

import com.vk.tv.domain.model.media.container.TvMediaContainerLink

interface CatalogLink : TvMediaContainerLink
