/*
 * Loads one page of a search authors catalog block and maps it into a TvMediaContainer. onLoad
 * requests the block by id, start position and page size, and runs the request as a coroutine. It
 * keeps the response block only when its data type is SEARCH_AUTHORS. From that block it takes
 * both the next-page data and the author items, and pairs them with the response groups in
 * SearchAuthorsMapper. Parceling stores blockId, position, count and the content type names, and
 * the creator reads them back in that order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalog.CatalogServiceFactory
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.request.coroutine.CoroutineRequests
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.NetworkRequestAdapter
import mappers.SearchAuthorsMapper

internal class TvSearchAuthorsBlockLoader(
    private val blockId: String,
    private val position: String,
    private val count: Int,
    private val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {

    override suspend fun onLoad(): TvMediaContainer {
        val request = NetworkRequestAdapter.adapt(
            CatalogServiceFactory.create().getBlockItems(
                blockId = blockId,
                from = position,
                count = count,
            )
        )

        val response = CoroutineRequests.wrap<CatalogBlockItemsDto>(request)
        val dataSection = response.execute()
        // If the block is missing or of another type, nextBlockData is null. Then no next loader
        // is made and the mapper gets an empty author list.
        val nextBlockData = dataSection.block?.takeIf {
            it.dataType == CatalogBlockDataTypeDto.SEARCH_AUTHORS
        }
        // Loader for the next page of the same block
        val nextLoader = nextBlockData?.id?.let { nextBlockId ->
            nextBlockData.nextFrom?.let { nextBlockPosition ->
                TvSearchAuthorsBlockLoader(
                    blockId = nextBlockId,
                    position = nextBlockPosition,
                    count = count,
                    contentTypes = contentTypes,
                )
            }
        }

        val authorsMapper = SearchAuthorsMapper(
            items = nextBlockData?.searchAuthors ?: emptyList(),
            groups = dataSection.groups ?: emptyList(),
        )

        // Both maps use contentTypes as their key. The loader map stays empty on the last page,
        // and the content map holds the mapped authors.
        return TvMediaContainer(
            buildMap<Set<TvMediaContentType>, TvMediaLoader> {
                nextLoader?.let { put(contentTypes, it) }
            },
            mapOf(contentTypes to authorsMapper.map())
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(blockId)
        writeString(position)
        writeInt(count)
        writeInt(contentTypes.size)
        contentTypes.forEach {
            writeString(it.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvSearchAuthorsBlockLoader> =
            SearchAuthorsBlockLoaderCreator()
    }

    class SearchAuthorsBlockLoaderCreator : Parcelable.Creator<TvSearchAuthorsBlockLoader> {

        override fun createFromParcel(parcel: Parcel) = parcel.run {
            TvSearchAuthorsBlockLoader(
                blockId = readString()!!,
                position = readString()!!,
                count = readInt(),
                contentTypes = readInt().let { size ->
                    LinkedHashSet<TvMediaContentType>(size).apply {
                        repeat(size) {
                            add(TvMediaContentType.valueOf(readString()!!))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<TvSearchAuthorsBlockLoader?> {
            return arrayOfNulls(size)
        }
    }
}
