/*
 * Loads one page of items for a catalog block and returns them as popup media, plus a separate
 * group of search-filter actions built from the block's buttons. The block counts as a placeholder
 * only when its data type is PLACEHOLDER. Its id and nextFrom then yield another loader of this
 * class as the link to the next page. Writing and reading the parcel must keep the same field
 * order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalogapi.CatalogApi
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.request.coroutine.toCoroutineRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.utils.network.adaptRequest
import mappers.PopupsMapper
import mappers.SearchFilterActionsMapper

class TvPlaceholderBlockLoader(
    val blockId: String,
    val position: String,
    val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val catalogBlockItemsRequest = CatalogApi.service()
            .getBlockItems(blockId, position)
            .adaptRequest()
            .toCoroutineRequest()
        val catalogBlockItemsResponse = catalogBlockItemsRequest.execute()
        // Any other data type gives null here. That removes both the next-page link and the
        // buttons, while popups are still mapped from the response.
        val placeholderBlock = catalogBlockItemsResponse.block
            ?.takeIf { it.dataType == CatalogBlockDataTypeDto.PLACEHOLDER }
        // The follow-up needs both an id and nextFrom. It starts at nextFrom and keeps the same
        // contentTypes.
        val placeholderLoader = placeholderBlock?.id
            ?.takeIf { placeholderBlock.nextFrom != null }
            ?.let {
                TvPlaceholderBlockLoader(
                    blockId = it,
                    position = placeholderBlock.nextFrom.orEmpty(),
                    contentTypes = contentTypes,
                )
            }
        val contentLinks = mutableMapOf<Set<TvMediaContentType>, TvMediaContainerLink>()
        if (placeholderLoader != null) {
            contentLinks[contentTypes] = placeholderLoader
        }
        val blockItems = PopupsMapper(catalogBlockItemsResponse.popups.orEmpty())
        val actions = SearchFilterActionsMapper(placeholderBlock?.buttons.orEmpty()).toActions()
        // Both content keys are always present, even when the response has no popups or the block
        // has no buttons.
        return TvMediaContainer(
            links = contentLinks,
            contents = mapOf(
                contentTypes to blockItems.toPopupMedia(),
                setOf(TvMediaContentType.SearchFilterActions) to actions,
            ),
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.apply {
            writeString(blockId)
            writeString(position)

            // The enum set is stored as a count and then each name, matching the loop in
            // createFromParcel.
            writeInt(contentTypes.size)
            contentTypes.forEach { contentType ->
                writeString(contentType.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvPlaceholderBlockLoader> =
            object : Parcelable.Creator<TvPlaceholderBlockLoader> {
                override fun createFromParcel(source: Parcel): TvPlaceholderBlockLoader {
                    // Fields are read in the order writeToParcel wrote them. The non-null
                    // assertions throw on a missing string, and valueOf throws on an unknown enum
                    // name.
                    val blockId = source.readString()!!
                    val position = source.readString()!!

                    val setSize = source.readInt()
                    val contentTypes = mutableSetOf<TvMediaContentType>()
                    repeat(setSize) {
                        contentTypes.add(TvMediaContentType.valueOf(source.readString()!!))
                    }
                    return TvPlaceholderBlockLoader(
                        blockId = blockId,
                        position = position,
                        contentTypes = contentTypes,
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<TvPlaceholderBlockLoader>(size)
            }
    }
}
