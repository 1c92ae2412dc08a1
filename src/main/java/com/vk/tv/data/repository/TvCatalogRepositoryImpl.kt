/*
 * Loads media containers, either from a link that can load itself or as a page of a section from
 * the catalog source. Only the catalog source is held, so no state carries between calls.
 */
package com.vk.tv.data.repository

import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.network.catalog.TvCatalogSource
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import repository.TvCatalogRepository

internal class TvCatalogRepositoryImpl(
    private val catalogApi: TvCatalogSource,
) : TvCatalogRepository {

    override suspend fun loadContainer(link: TvMediaContainerLink): TvMediaContainer {
        // Only links that implement TvMediaLoader are supported; any other link type throws
        // IllegalStateException through error.
        return when (link) {
            is TvMediaLoader -> link.loadMedia()
            else -> error("Unsupported link type")
        }
    }

    override suspend fun loadSectionContainers(
        section: TvSection,
        count: Int,
        from: Int,
    ): Pair<TvMediaContainerLink, List<TvMediaContainer>> {
        // from is passed on as the source's offset, so count = 20, from = 40 asks for 20 items at
        // offset 40.
        return catalogApi.getMedias(
            section = section,
            count = count,
            offset = from,
        )
    }

    override suspend fun preloadSection(
        sectionId: String
    ) {
        // Runs the section's request only for its effect and returns nothing.
        catalogApi.executeRequest(sectionId)
    }
}
