/*
 * Loads one placeholder catalog block and turns the response into a TvMediaContainer keyed by the
 * requested content types. load requests the block's items by blockId and title. It maps the
 * response popups into content for contentTypes and the block's actions into content for
 * SearchFilterActions. When the response names a block with both an id and a title, it adds a
 * follow-up loader. The Parcel constructor and writeToParcel must keep the same field order so
 * CREATOR can rebuild the loader.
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

import mappers.PopupItemsMapper
import mappers.SearchFilterActionsMapper

import rxrequest.RxRequests
import rxrequest.toSource

class TvPlaceholderBlockLoader(
    val blockId: String,
    val title: String,
    val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {
    /**
     * A response block whose data type is not PLACEHOLDER is treated like a missing block, so
     * there is no follow-up loader and the action list is empty.
     */
    override fun load(): s_2<TvMediaContainer> {
        return RxRequests.wrap(
            ApiRequests.fromCall(
                CatalogServices.create().getBlockItems(blockId, title),
            ),
        )
            .toSource()
            .z { items: CatalogBlockItemsDto ->
                val block = items.block?.takeIf { block ->
                    block.dataType == CatalogBlockDataTypeDto.PLACEHOLDER
                }
                val block_id = block?.id
                val block_title = block?.title
                // Both id and title must be non-null. For example, an id with a null title gives
                // no loader, and the loaders map stays empty.
                val placeholderBlockLoader = if (block_id != null && block_title != null) {
                    TvPlaceholderBlockLoader(
                        blockId = block_id,
                        title = block_title,
                        contentTypes = contentTypes,
                    )
                } else {
                    null
                }

                val popups = items.popups ?: emptyList()
                val popupContent = PopupItemsMapper(popups)

                val actionItems = block?.actions ?: emptyList()
                val actionContent = SearchFilterActionsMapper(actionItems).map()
                // If contentTypes equals setOf(SearchFilterActions), both content entries share
                // one key and mapOf keeps the later one, the action content.
                TvMediaContainer(
                    loaders = buildMap {
                        placeholderBlockLoader?.let {
                            put(contentTypes, it)
                        }
                    },
                    content = mapOf(
                        contentTypes to popupContent.map(),
                        setOf(
                            TvMediaContentType.SearchFilterActions,
                        ) to actionContent,
                    ),
                )
            }
    }

    /**
     * Reads blockId, title, then a count followed by that many enum names. A null string fails
     * requireNotNull, and a name not in TvMediaContentType makes valueOf throw.
     */
    constructor(source: Parcel) : this(
        requireNotNull(source.readString()),
        requireNotNull(source.readString()),
        run {
            val size = source.readInt()
            // LinkedHashSet keeps the types in the order writeToParcel wrote them.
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
        dest.writeInt(this.contentTypes.size)
        this.contentTypes.forEach {
            dest.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvPlaceholderBlockLoader> =
            object : Parcelable.Creator<TvPlaceholderBlockLoader> {
                override fun createFromParcel(source: Parcel): TvPlaceholderBlockLoader {
                    return TvPlaceholderBlockLoader(source)
                }

                override fun newArray(size: Int): Array<TvPlaceholderBlockLoader?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
