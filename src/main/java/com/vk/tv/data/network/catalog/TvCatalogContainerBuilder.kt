/*
 * Builds one TvMediaContainer from a catalog response. buildContainer picks the VIDEOS blocks of
 * the default section and passes them to addBlockContainer. addBlockContainer fills three mutable
 * maps: loader links, media lists and titles. All three maps use the same content-type set as
 * their key, so a later entry with an equal set replaces the earlier one.
 */
package com.vk.tv.data.network.catalog

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.media.dto.MediaPopupDto
import com.vk.tv.data.common.provider.MediaResultsProvider
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.network.catalog.loader.TvOwnerSearchResultLoader
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import videokey.getKey

internal class TvCatalogContainerBuilder(
    private val response: CatalogCatalogResponseObjectDto,
) {

    companion object

    // Author id of the first search-authors block in the first subsection, if any
    private val searchAuthorsVideosId = response.catalog
        ?.sections
        ?.getOrNull(0)
        ?.subsections
        ?.getOrNull(0)
        ?.blocks
        ?.firstOrNull { it.dataType == CatalogBlockDataTypeDto.SEARCH_AUTHORS }
        ?.searchAuthors
        ?.getOrNull(0)
        ?.authorId

    private val profilesProvider = ProfileRepository(
        profiles = response.profiles.orEmpty(),
        groups = response.groups.orEmpty(),
        searchAuthorId = searchAuthorsVideosId,
    )

    /**
     * Null when the catalog is missing or no section's id equals defaultSectionId; then
     * addBlockContainer returns at once and only a placeholder title can be added.
     */
    private val section = response.catalog?.let { catalog ->
        catalog.sections?.find { it.id == catalog.defaultSectionId }
    }

    private val links = mutableMapOf<Set<TvMediaContentType>, TvMediaContainerLink>()
    private val medias = mutableMapOf<Set<TvMediaContentType>, List<TvMedia>>()
    private val titles = mutableMapOf<Set<TvMediaContentType>, String>()

    fun putPlaceholderTitle(placeholder: MediaPopupDto) {
        val types = setOf(TvMediaContentType.Placeholder)
        titles[types] = placeholder.title.orEmpty()
    }

    fun addBlockContainer(
        block: CatalogBlockDto,
        vararg types: TvMediaContentType,
    ) {
        val mediaTypes = types.toSet()
        val section = section ?: return

        block.run {
            // A link is stored only when the block's id, the section's pageKey and the block's
            // dataKey are all non-null; the loader takes the block id as its block, the pageKey as
            // its title and a count of 20.
            val sectionId = id ?: return@run
            val sectionTitle = section.pageKey ?: return@run
            val blockId = dataKey ?: return@run

            links[mediaTypes] = TvOwnerSearchResultLoader(
                section = section.id,
                block = sectionId,
                title = sectionTitle,
                count = 20,
                tags = mediaTypes,
            )
        }

        // Keeps the response videos whose getKey value is in the block's videoIds; a block without
        // videoIds gives no items.
        val items = response.videos
            ?.filter { block.videoIds.orEmpty().contains(getKey(it)) }
            .orEmpty()
        val mediaProvider = MediaResultsProvider(profilesProvider, items)
        val media = mediaProvider.toTvMediaResults()

        // An empty result leaves medias and titles untouched, though a link for the same types may
        // already be stored.
        if (media.isNotEmpty()) {
            medias[mediaTypes] = media
            titles[mediaTypes] = block.title.orEmpty()
        }
    }

    fun buildContainer(): TvMediaContainer {
        val sectionBlocks = section?.blocks?.filter {
            it.dataType == CatalogBlockDataTypeDto.VIDEOS
        }
        val placeholders = response.placeholders.orEmpty()
        val block = sectionBlocks?.firstOrNull()
        // The first VIDEOS block whose id differs from the first block's, or null if there is
        // none.
        val channelsBlock = sectionBlocks?.firstOrNull { it.id != block?.id }

        // With placeholders, the first block goes under Videos plus Streams and any second block
        // is ignored; otherwise the first block goes under OwnerVideos and the second under Videos
        // plus Streams.
        if (placeholders.isNotEmpty()) {
            val placeholder = placeholders.first()
            putPlaceholderTitle(placeholder)

            block?.let { addBlockContainer(block, TvMediaContentType.Videos, TvMediaContentType.Streams) }
        } else {
            block?.let { addBlockContainer(block, TvMediaContentType.OwnerVideos) }
            channelsBlock?.let { addBlockContainer(channelsBlock, TvMediaContentType.Videos, TvMediaContentType.Streams) }
        }

        return TvMediaContainer(links, medias, titles)
    }
}
