/*
 * Fetches one page of a catalog block's items with a suspending request and turns it into a
 * TvMediaContainer. loadContainer sends id, position, count, the filters as a JSON object and the
 * entry point, and keeps the block only when its data type is VIDEOS or CATALOG_VIDEOS.
 * buildContent maps the videos. QR modal actions, buttons, the badge title and the layout style
 * come from the same block. When the block reports both its id and nextFrom, withBlock creates the
 * loader for the next page, and the container stores it under the same key. writeToParcel and
 * CREATOR must write and read the fields in the same order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable

import catalogapi.catalogApiService

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsEntryPointDto
import com.vk.api.request.coroutine.coroutineRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvCatalogLayoutStyle
import com.vk.tv.utils.network.prepareForCoroutines

import blocks.CatalogVideosBlockContent as CatalogVideosBlockContentMapper
import com.vk.tv.data.common.provider.ProfileRepository
import com.vk.tv.data.common.provider.QrModalActionMapper
import blocks.ButtonsBlockContent
import blocks.VideosBlockContent as VideosBlockContentMapper

import json.JsonBuilder

/**
 * Loader for videos blocks with given [TvMediaContentType]s and [TvContentFilter]s.
 * Requires parseable api [response][CatalogBlockItemsDto], otherwise fails.
 *
 * @see [TvMediaLoader]
 */
internal class TvVideosBlockLoader(
    val id: String,
    val position: String,
    private val count: Int,
    private val key: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>,
    val headerTitle: String? = null,
    private val entryPoint: CatalogGetBlockItemsEntryPointDto? = null,
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val response: CatalogBlockItemsDto = coroutineRequest(
            prepareForCoroutines(
                catalogApiService().getBlockItems(
                    id,
                    position,
                    count,
                    // Filters are sent only when there are any
                    filters = JsonBuilder.build {
                        for (filter in filters) {
                            put(filter.key, filter.value)
                        }
                    }.toString().takeIf { filters.isNotEmpty() },
                    entryPoint = entryPoint,
                ),
            ),
        ).execute()
        // A missing block, or one of any other data type, becomes null here. buildContent then
        // throws, so the whole load fails.
        val block = response.block
            ?.takeIf { it.dataType == CatalogBlockDataTypeDto.VIDEOS || it.dataType == CatalogBlockDataTypeDto.CATALOG_VIDEOS }
        // The next-page loader copies count, key and filters only, so its headerTitle and
        // entryPoint stay null.
        val videosBlockLoader = withBlock(
            blockId = block?.id,
            nextFrom = block?.nextFrom,
        )

        val content = buildContent(
            response = response,
            block = block,
        )
        val qrModalActions = QrModalActionMapper(block?.actions.orEmpty()).toTvQrModalActions()
        // This local value shadows the constructor's headerTitle, which is not used here. The
        // title comes from the block badge and is an empty string when there is no badge.
        val headerTitle = block?.badge?.text.orEmpty()
        val videoActions = ButtonsBlockContent(block?.actions.orEmpty()).toButtons()
        // links stays empty when there is no next page. The QR actions and buttons get their own
        // single-type keys, so they never collide with the videos stored under key unless key is
        // one of those exact sets.
        return TvMediaContainer(
            links = buildMap {
                if (videosBlockLoader != null) {
                    this[key] = videosBlockLoader
                }
            },
            contents = mapOf(
                key to content.toVideos(),
                setOf(TvMediaContentType.QrModalActions) to qrModalActions,
                setOf(TvMediaContentType.VideoActions) to videoActions,
            ),
            titles = mapOf(
                key to headerTitle,
            ),
            style = block?.layout?.toTvCatalogLayoutStyle() ?: TvCatalogLayoutStyle.Default,
            blockId = id,
        )
    }

    @Suppress("unused")
    override fun describeContents(): Int = 0

    /**
     * Picks the mapper by data type, and both mappers share one ProfileRepository built from the
     * response's profiles and groups. A null block or any other type reaches error() and throws
     * IllegalStateException.
     */
    fun buildContent(
        response: CatalogBlockItemsDto,
        block: CatalogBlockDto?,
    ): VideosBlockContentMapper {
        val profilesMapper = ProfileRepository(response.profiles.orEmpty(), response.groups.orEmpty())
        return when (block?.dataType) {
            CatalogBlockDataTypeDto.VIDEOS -> VideosBlockContentMapper(
                profilesMapper,
                response.videos.orEmpty(),
                layout = block?.layout,
            )
            CatalogBlockDataTypeDto.CATALOG_VIDEOS -> CatalogVideosBlockContentMapper(
                profilesMapper,
                catalogVideos = response.catalogVideos.orEmpty(),
                layout = block?.layout,
            )
            else -> error("incorrect dataType")
        }
    }

    fun withBlock(
        blockId: String?,
        nextFrom: String?,
    ): TvVideosBlockLoader? {
        // A next page exists only when both values are present. If either is missing, there is no
        // follow-up loader.
        return if (blockId != null && nextFrom != null) {
            TvVideosBlockLoader(
                id = blockId,
                position = nextFrom,
                count = count,
                key = key,
                filters = filters,
            )
        } else {
            null
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(position)
        dest.writeInt(count)
        // Each set and list is written as its size followed by its elements. For example, a key of
        // two types writes 2 and then two enum names.
        dest.writeInt(key.size)
        key.forEach { dest.writeString(it.name) }
        dest.writeInt(filters.size)
        filters.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(headerTitle)
        // The nullable headerTitle and entryPoint go last, matching the order in which
        // createFromParcel reads them.
        dest.writeParcelable(entryPoint, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvVideosBlockLoader> {
            override fun createFromParcel(parcel: Parcel) =
                TvVideosBlockLoader(
                    id = parcel.readString()!!,
                    position = parcel.readString()!!,
                    count = parcel.readInt(),
                    key = parcel.readInt().let { size ->
                        LinkedHashSet<TvMediaContentType>(size).apply {
                            // Names are turned back with valueOf, which throws for a name that no
                            // longer exists in TvMediaContentType. The LinkedHashSet keeps the
                            // order in which the names were written.
                            repeat(size) {
                                add(TvMediaContentType.valueOf(parcel.readString()!!))
                            }
                        }
                    },
                    filters = MutableList(parcel.readInt()) {
                        // The non-null assertion makes a null filter entry in the parcel throw
                        // instead of ending up in the list.
                        parcel.readParcelable<TvContentFilter>(TvVideosBlockLoader::class.java.classLoader)!!
                    },
                    headerTitle = parcel.readString(),
                    entryPoint = parcel.readParcelable(TvVideosBlockLoader::class.java.classLoader),
                )

            override fun newArray(size: Int) = arrayOfNulls<TvVideosBlockLoader?>(size)
        }
    }
}
