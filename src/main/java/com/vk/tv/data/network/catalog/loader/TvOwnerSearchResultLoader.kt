/*
 * Fetches one page of a catalog section and turns it into a media container with up to two groups:
 * the block named by blockId, keyed by the caller's content types, and another videos block from
 * the same section, keyed by Videos and Streams. collectMedia maps a block's videos using owner
 * data from the same response. collectLinks attaches a new loader of this class as the link to
 * further items. writeToParcel and CREATOR must keep the same field order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalogapi.CatalogApi
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogSectionResponseObjectDto
import com.vk.api.request.coroutine.toCoroutineRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.utils.network.adaptRequest
import mappers.CatalogVideosMapper
import mappers.MediaOwners
import mappers.VideosMapper
import videoutils.videoKey

/**
 * position is the paging offset passed to getSection; count is the page size, reused unchanged by
 * every follow-up loader.
 */
class TvOwnerSearchResultLoader(
    val sectionId: String,
    val blockId: String,
    val position: String,
    val count: Int,
    val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val catalogSectionRequest = CatalogApi.service()
            .getSection(sectionId, count, position)
            .adaptRequest()
            .toCoroutineRequest()

        val sectionResponse = catalogSectionRequest.execute()

        // The three maps share their keys, so a group's items, link and title are all found by the
        // same content-type set.
        val contentLinks = mutableMapOf<Set<TvMediaContentType>, TvMediaContainerLink>()
        val contents = mutableMapOf<Set<TvMediaContentType>, List<TvMedia>>()
        val contentTitles = mutableMapOf<Set<TvMediaContentType>, String>()

        val nextBlock = sectionResponse.section?.blocks
            ?.find { it.id == blockId }

        // When no block has blockId, nothing is added under contentTypes, and only the videos
        // block below can fill the container.
        if (nextBlock != null) {
            collectMedia(sectionResponse, nextBlock, contents, contentTypes)
            collectLinks(sectionResponse, nextBlock, contentLinks, contentTypes)
            // A missing block title is stored as an empty string. A title entry therefore exists
            // for every block found, even one that yields no media.
            contentTitles[contentTypes] = nextBlock.title ?: ""
        }

        // Prefer a plain videos block, fall back to a catalog videos block
        val videosBlock = sectionResponse.section?.blocks
            ?.find { it.dataType == CatalogBlockDataTypeDto.VIDEOS && it.id != blockId }
            ?: sectionResponse.section?.blocks
                ?.find { it.dataType == CatalogBlockDataTypeDto.CATALOG_VIDEOS && it.id != blockId }

        if (videosBlock != null) {
            // This local set shadows the constructor's contentTypes, so the videos block is always
            // keyed by Videos and Streams.
            val contentTypes = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
            collectMedia(sectionResponse, videosBlock, contents, contentTypes)
            collectLinks(sectionResponse, videosBlock, contentLinks, contentTypes)
            contentTitles[contentTypes] = videosBlock.title ?: ""
        }

        return TvMediaContainer(
            links = contentLinks,
            contents = contents,
            titles = contentTitles,
        )
    }

    /**
     * Fills contents for one block. When the mapped list is empty the map is left untouched, so
     * callers see no key rather than an empty list.
     */
    fun collectMedia(
        sectionResponse: CatalogSectionResponseObjectDto,
        nextBlock: CatalogBlockDto,
        contents: MutableMap<Set<TvMediaContentType>, List<TvMedia>>,
        contentTypes: Set<TvMediaContentType>,
    ) {
        val profiles = sectionResponse.profiles.orEmpty()
        val groups = sectionResponse.groups.orEmpty()
        // Videos are resolved against the profiles and groups returned with this same section
        // page.
        val owners = MediaOwners(profiles, groups)
        // CATALOG_VIDEOS blocks take entries from catalogVideos, matching on each wrapped video's
        // key. Any other type reads the plain videos list. In both cases a block whose videoIds is
        // null matches nothing.
        val mediaBatch = when (nextBlock.dataType) {
            CatalogBlockDataTypeDto.CATALOG_VIDEOS -> {
                CatalogVideosMapper(
                    owners,
                    catalogVideos = sectionResponse.catalogVideos
                        .orEmpty()
                        .filter { video -> nextBlock.videoIds?.contains(video.video?.videoKey()) ?: false },
                )
            }

            else -> {
                VideosMapper(
                    owners,
                    sectionResponse.videos
                        .orEmpty()
                        .filter { video -> nextBlock.videoIds?.contains(video.videoKey()) ?: false },
                )
            }
        }
            .toMedia()

        if (mediaBatch.isNotEmpty()) {
            contents[contentTypes] = mediaBatch
        }
    }

    /**
     * Stores a next-page loader only when the block has an id, the section reports startFrom and
     * the block reports nextFrom. If any of them is missing, contentLinks gets no key.
     */
    fun collectLinks(
        sectionResponse: CatalogSectionResponseObjectDto,
        nextBlock: CatalogBlockDto,
        contentLinks: MutableMap<Set<TvMediaContentType>, TvMediaContainerLink>,
        contentTypes: Set<TvMediaContentType>,
    ) {
        val contentLink = nextBlock.id
            ?.takeIf { sectionResponse.section?.startFrom != null }
            ?.takeIf { nextBlock.nextFrom != null }
            ?.let {
                // The follow-up keeps sectionId and count and targets this block. It starts from
                // the section's startFrom, not from the block's nextFrom.
                TvOwnerSearchResultLoader(
                    sectionId = sectionId,
                    blockId = it,
                    position = sectionResponse.section?.startFrom.orEmpty(),
                    count = count,
                    contentTypes = contentTypes,
                )
            }

        if (contentLink != null) {
            contentLinks[contentTypes] = contentLink
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.apply {
            writeString(sectionId)
            writeString(blockId)
            writeString(position)
            writeInt(count)

            // The set is written as its size followed by each enum name, and createFromParcel
            // reads it back in that order.
            writeInt(contentTypes.size)
            contentTypes.forEach { contentType ->
                writeString(contentType.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvOwnerSearchResultLoader> = object : Parcelable.Creator<TvOwnerSearchResultLoader> {
            override fun createFromParcel(source: Parcel): TvOwnerSearchResultLoader {
                // Reads must follow writeToParcel's order exactly. The non-null assertions throw
                // if a string was written as null, and valueOf throws for a name that matches no
                // TvMediaContentType constant.
                val sectionId = source.readString()!!
                val blockId = source.readString()!!
                val position = source.readString()!!
                val count = source.readInt()

                val setSize = source.readInt()
                val contentTypes = mutableSetOf<TvMediaContentType>()
                repeat(setSize) {
                    contentTypes.add(TvMediaContentType.valueOf(source.readString()!!))
                }
                return TvOwnerSearchResultLoader(
                    sectionId = sectionId,
                    blockId = blockId,
                    position = position,
                    count = count,
                    contentTypes = contentTypes,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TvOwnerSearchResultLoader>(size)
        }
    }
}
