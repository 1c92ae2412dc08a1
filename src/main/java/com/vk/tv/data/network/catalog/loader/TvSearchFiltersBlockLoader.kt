/*
 * Loads one page of a search filter catalog block and maps it into filters plus filter actions
 * inside a TvMediaContainer. onLoad requests the block by id and start position only, with no page
 * size. It keeps the response block only when its data type is SEARCH_FILTER. Filters come from
 * the response's searchFilters list, while actions come from the kept block's buttons, so a block
 * of another type gives no actions and no next loader. Parceling stores blockId, position and the
 * content type names in the order the creator reads them.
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
import mappers.SearchFilterActionsMapper
import mappers.SearchFiltersMapper

internal class TvSearchFiltersBlockLoader(
    private val blockId: String,
    private val position: String,
    private val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {

    override suspend fun onLoad(): TvMediaContainer {
        val request = NetworkRequestAdapter.adapt(
            CatalogServiceFactory.create().getBlockItems(
                blockId = blockId,
                from = position,
            )
        )

        val response = CoroutineRequests.wrap<CatalogBlockItemsDto>(request)
        val dataSection = response.execute()
        val nextBlockData = dataSection.block?.takeIf {
            it.dataType == CatalogBlockDataTypeDto.SEARCH_FILTER
        }
        // Loader for the next page of the same block
        val nextLoader = nextBlockData?.id?.let { nextBlockId ->
            nextBlockData.nextFrom?.let { nextBlockPosition ->
                TvSearchFiltersBlockLoader(
                    blockId = nextBlockId,
                    position = nextBlockPosition,
                    contentTypes = contentTypes,
                )
            }
        }

        val filtersMapper = SearchFiltersMapper(
            items = dataSection.searchFilters.orEmpty(),
        )

        val actions = SearchFilterActionsMapper(
            items = nextBlockData?.buttons.orEmpty(),
        ).map()

        // The content map has two keys: contentTypes for the filters and a fixed
        // SearchFilterActions set for the actions. If contentTypes equals that set, mapOf keeps
        // only the later pair, the actions.
        return TvMediaContainer(
            buildMap<Set<TvMediaContentType>, TvMediaLoader> {
                nextLoader?.let { put(contentTypes, it) }
            },
            mapOf(
                contentTypes to filtersMapper.map(),
                setOf(TvMediaContentType.SearchFilterActions) to actions
            )
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(blockId)
        writeString(position)
        writeInt(contentTypes.size)
        contentTypes.forEach {
            writeString(it.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvSearchFiltersBlockLoader> =
            SearchFiltersBlockLoaderCreator()
    }

    class SearchFiltersBlockLoaderCreator : Parcelable.Creator<TvSearchFiltersBlockLoader> {

        override fun createFromParcel(parcel: Parcel) = parcel.run {
            TvSearchFiltersBlockLoader(
                blockId = readString()!!,
                position = readString()!!,
                contentTypes = readInt().let { size ->
                    LinkedHashSet<TvMediaContentType>(size).apply {
                        repeat(size) {
                            add(TvMediaContentType.valueOf(readString()!!))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<TvSearchFiltersBlockLoader?> {
            return arrayOfNulls(size)
        }
    }
}
