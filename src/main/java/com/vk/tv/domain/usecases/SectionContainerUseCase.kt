/*
 * Loads section contents. Banner and catalog-filter sections take a single repository request.
 * Other sections and linked containers go through the shared retrying loader, which follows
 * next-page links until enough media of the requested types is gathered.
 */
package com.vk.tv.domain.usecases

import app.tv.repository.TvCatalogRepository
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import io.reactivex.rxjava3.core.Single

class SectionContainerUseCase(
    private val repository: TvCatalogRepository,
) : ContainerUseCase() {

    fun loadSectionContainer(
        section: TvSection,
        mediaCount: Int,
        mediaTypes: Set<TvMediaContentType>,
        filters: List<TvContentFilter>,
    ): Single<TvMediaContainer> {
        return if (isCatalogSection(section)) {
            // Catalog sections bypass loadWithRetry, so no further pages are fetched, mediaTypes
            // is not applied and error code 104 is not turned into a partial result.
            repository.getSectionContainer(section, mediaCount, filters)
        } else {
            loadWithRetry(mediaCount, mediaTypes) { pageLink ->
                if (pageLink != null) {
                    repository.getContainerLinkPage(pageLink)
                } else {
                    repository.getSectionContainer(section, mediaCount, filters)
                }
            }
        }
    }

    fun loadLinkedContainer(
        link: TvMediaContainerLink,
        mediaCount: Int,
        mediaTypes: Set<TvMediaContentType>,
    ): Single<TvMediaContainer> {
        return loadWithRetry(mediaCount, mediaTypes) { pageLink ->
            if (pageLink != null) {
                repository.getContainerLinkPage(pageLink)
            } else {
                repository.getContainerLinkPage(link)
            }
        }
    }

    private fun isCatalogSection(section: TvSection): Boolean {
        // BANNERS and CATALOG_FILTERS return true; every other type falls to else and returns
        // false.
        return when (section.type) {
            TvSection.Type.BANNERS,
            TvSection.Type.CATALOG_FILTERS,
            -> true

            else -> false
        }
    }
}
