/*
 * Fetches one catalog section, picks its first block whose data type is VIDEOS, CATALOG_VIDEOS or
 * ALBUMS, and maps that block into a TvMediaContainer keyed by a set of content types. The filters
 * are turned into a payload string, which is sent only when the list is non-empty. When the chosen
 * block has both an id and a position, a follow-up loader for that block is made with the same
 * count and filters. The loader is Parcelable, so writeToParcel and LoaderCreator must keep the
 * same field order.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apicall.toApiCall
import apirequest.toApiRequest
import apirequest.toObservable
import catalogapi.createCatalogService
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogSectionResponseObjectDto
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import mediamapper.TvAlbumListMapper
import mediamapper.TvCatalogVideoListMapper
import mediamapper.TvMediaDtoResolver
import mediamapper.TvVideoListMapper
import payload.VkPayloadStringBuilder
import payload.generatedBuilder

class TvVideosSectionLoader(
    val id: String,
    val count: Int? = null,
    val position: String? = null,
    val filters: List<TvContentFilter> = emptyList(),
) : TvMediaLoader() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvVideosSectionLoader> = LoaderCreator()
    }

    override fun loadContainer(): pi1.s_2<TvMediaContainer> {
        val service = createCatalogService()
        // The payload is always built, but takeIf below replaces it with null when there are no
        // filters, so the request then carries no filters argument.
        val filtersPayload = generatedBuilder { addFiltersTo(this) }.toString()
        return service.getSection(
            sectionId = id,
            count = count,
            position = position,
            filters = filtersPayload.takeIf { filters.isNotEmpty() }
        ).toApiCall().toApiRequest().toObservable().y {
            it.toMediaContainer(
                loader = this,
            )
        }
    }

    private fun addFiltersTo(
        builder: VkPayloadStringBuilder,
    ) {
        // Filters are added in list order, one builder entry for each.
        filters.forEach {
            builder.add(it.key, it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            // Count is written with a presence flag: null writes a single 0, while 20 writes 1 and
            // then 20; createFromParcel reads the flag first and reads the value only when the
            // flag is non-zero.
            if (count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(count)
            }
            writeString(position)
            // The size goes first so the creator knows how many parcelables follow.
            writeInt(filters.size)
            filters.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    class LoaderCreator : Parcelable.Creator<TvVideosSectionLoader> {
        override fun createFromParcel(parcel: Parcel): TvVideosSectionLoader {
            // Parcels written by writeToParcel always hold a non-null id here, so the non-null
            // assertion holds for them.
            val id = parcel.readString()!!
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            val position = parcel.readString()
            val filterCount = parcel.readInt()
            val filters = ArrayList<TvContentFilter>(filterCount)
            for (i in 0 until filterCount) {
                // This class's loader resolves each TvContentFilter; a null entry would throw.
                filters.add(parcel.readParcelable<TvContentFilter>(TvVideosSectionLoader::class.java.classLoader)!!)
            }

            return TvVideosSectionLoader(
                id = id,
                count = count,
                position = position,
                filters = filters
            )
        }

        override fun newArray(size: Int): Array<TvVideosSectionLoader?> {
            return arrayOfNulls(size)
        }
    }
}

private fun CatalogSectionResponseObjectDto.toMediaContainer(
    loader: TvVideosSectionLoader,
): TvMediaContainer {
    // Only the first matching block is used. If none matches, block is null and the when below
    // falls to its else branch, which throws IllegalStateException.
    val block = k()
        ?.a()
        ?.firstOrNull {
            it.i() == CatalogBlockDataTypeDto.VIDEOS ||
                    it.i() == CatalogBlockDataTypeDto.CATALOG_VIDEOS ||
                    it.i() == CatalogBlockDataTypeDto.ALBUMS
        }
    val blockId = block?.id
    val blockPosition = block?.r()
    // Both id and position are needed; if either is missing, no follow-up loader is offered.
    val nextShowAllLoader = if (blockId == null || blockPosition == null) {
        null
    } else {
        TvVideosSectionLoader(
            id = blockId,
            count = loader.count,
            position = blockPosition,
            filters = loader.filters,
        )
    }

    // Falls back to an empty string when the block or its text is missing.
    val shortList = block
        ?.c()
        ?.text
        .orEmpty()

    val dto = j().orEmpty() to d().orEmpty()
    val resolver = TvMediaDtoResolver(
        userDtos = dto.first,
        groupDtos = dto.second
    )

    // Each branch pairs a content-type set with the mapped items, and that one pair supplies the
    // items, the metas and the key for the next loader.
    val videos = when (block?.i()) {
        CatalogBlockDataTypeDto.VIDEOS -> {
            setOf(
                TvMediaContentType.Videos,
                TvMediaContentType.Streams
            ) to TvVideoListMapper(resolver, q().orEmpty()).mapVideos()
        }

        CatalogBlockDataTypeDto.CATALOG_VIDEOS -> {
            setOf(
                TvMediaContentType.Videos,
                TvMediaContentType.Streams
            ) to TvCatalogVideoListMapper(resolver, catalogVideos = c().orEmpty()).mapCatalogVideos()
        }

        CatalogBlockDataTypeDto.ALBUMS -> {
            // The album id is the part after the first underscore
            val requestedAlbumIds = block!!.b().orEmpty().map { it.substringAfter("_").toInt() }
            // Albums keep the order of the response, not the order of the requested ids.
            val albums = a().orEmpty().filter { it.id in requestedAlbumIds }

            setOf(
                TvMediaContentType.Playlists
            ) to TvAlbumListMapper(resolver, albums, null).mapAlbums()
        }

        else -> error("incorrect dataType")
    }

    return TvMediaContainer(
        nextLoaders = buildMap {
            // nextLoaders stays empty when there is no follow-up loader.
            nextShowAllLoader?.let {
                put(
                    videos.first,
                    it
                )
            }
        },
        items = mapOf(videos),
        metas = mapOf(videos.first to shortList)
    )
}
