/*
 * Supplies an author's video section and its media containers for a user id and index. It passes
 * both straight to TvCatalogSource.getAuthorVideosSection, with no caching or transformation here.
 */
package com.vk.tv.data.repository

import com.vk.dto.common.id.UserId
import com.vk.tv.data.network.catalog.TvCatalogSource
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.section.TvDefaultSection
import domain.SectionRepository

class TvSectionRepository(private val catalogApi: TvCatalogSource) :
    SectionRepository {

    override suspend fun getSections(
        id: UserId,
        index: Int
    ): Pair<TvDefaultSection, List<TvMediaContainer>> =
        catalogApi.getAuthorVideosSection(id, index)
}
