/*
 * Loads one search-filter catalog block and builds a TvMediaContainer with its filter items under
 * contentTypes and its actions under SearchFilterActions. load requests the block's items by
 * blockId and title and accepts the response block only when its data type is SEARCH_FILTER. If
 * that block has both an id and a title, it adds a follow-up loader for the same contentTypes.
 * Parceling stores blockId, title and the content-type names in a fixed order that the Parcel
 * constructor reads back.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable

import apirequest.ApiRequests

import b51.s_2

import catalogapi.CatalogServices

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer

import mappers.SearchFilterActionsMapper
import mappers.SearchFilterItemsMapper

import rxrequest.RxRequests
import rxrequest.toSource

class TvSearchFiltersBlockLoader(
    val blockId: String,
    val title: String,
    val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {
    override fun load(): s_2<TvMediaContainer> {
        return RxRequests.wrap(
            ApiRequests.fromCall(
                CatalogServices.create().getBlockItems(blockId, title),
            ),
        )
            .toSource()
            .z { items: CatalogBlockItemsDto ->
                val block = items.block?.takeIf { block ->
                    block.dataType == CatalogBlockDataTypeDto.SEARCH_FILTER
                }
                // These locals shadow the blockId property, so from here on blockId is the
                // response block's id.
                val blockId = block?.id
                val blockTitle = block?.title
                // A follow-up loader exists only when the accepted block has both an id and a
                // title. Otherwise the loaders map is empty.
                val loader = if (blockId != null && blockTitle != null) {
                    TvSearchFiltersBlockLoader(
                        blockId = blockId,
                        title = blockTitle,
                        contentTypes = contentTypes,
                    )
                } else {
                    null
                }
                // The list comes from searchFilterItems, and a null list maps to empty content.
                val popups = items.searchFilterItems ?: emptyList()
                val content = SearchFilterItemsMapper(
                    filterItems = popups,
                )

                // A missing or non-SEARCH_FILTER block yields an empty action list.
                val actionItems = block?.actions ?: emptyList()
                val actionContent = SearchFilterActionsMapper(actionItems).map()
                // When contentTypes equals setOf(SearchFilterActions), the two content keys
                // collide and mapOf keeps the action content.
                TvMediaContainer(
                    loaders = buildMap {
                        loader?.let {
                            put(contentTypes, loader)
                        }
                    },
                    content = mapOf(
                        contentTypes to content.map(),
                        setOf(
                            TvMediaContentType.SearchFilterActions,
                        ) to actionContent,
                    ),
                )
            }
    }

    /**
     * A null string fails requireNotNull, and an unknown enum name makes valueOf throw. The
     * LinkedHashSet keeps the written order.
     */
    constructor(source: Parcel) : this(
        requireNotNull(source.readString()),
        requireNotNull(source.readString()),
        run {
            val size = source.readInt()
            val result = LinkedHashSet<TvMediaContentType>(size)
            repeat(size) {
                result.add(TvMediaContentType.valueOf(requireNotNull(source.readString())))
            }
            result
        },
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.blockId)
        dest.writeString(this.title)

        // The count is written first so the reader knows how many names follow.
        dest.writeInt(this.contentTypes.size)
        this.contentTypes.forEach {
            dest.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSearchFiltersBlockLoader> =
            object : Parcelable.Creator<TvSearchFiltersBlockLoader> {
                override fun createFromParcel(source: Parcel): TvSearchFiltersBlockLoader {
                    return TvSearchFiltersBlockLoader(source)
                }

                override fun newArray(size: Int): Array<TvSearchFiltersBlockLoader?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
