/*
 * Fetches one page of a catalog banner block and turns it into a TvMediaContainer that holds only
 * banner content. loadContainer requests the block's items from `position`, returns an empty
 * container unless the block reports banner data, and keeps only the banners whose ids the block
 * lists. It then maps those banners and files them under the loader's content-type set. The loader
 * can also be sent through a Parcel: writeToParcel and CREATOR must handle the fields in the same
 * order, which is blockId, position, count, the content-type count and names, then the filter
 * count and filters.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalogapi.catalogApiService
import com.vk.tv.data.common.provider.BannerListMapper
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.prepareForCoroutines

class TvBannersBlockLoader(
    private val blockId: String,
    private val position: String,
    private val count: Int,
    private val contentTypes: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val request = catalogApiService()
            .getBlockItems(
                blockId = blockId,
                startFrom = position,
                count = count
            )
        val response = prepareForCoroutines(request).execute()
        val dataType = response.block?.dataType
        // Any other data type, including a null block or a null type, gives an empty container
        // instead of an error.
        if (dataType != CatalogBlockDataTypeDto.CATALOG_BANNERS) {
            return TvMediaContainer(
                links = emptyMap(),
                contents = emptyMap()
            )
        }

        // When the block lists no ids, this set is empty, so every banner is dropped and the
        // mapper gets an empty list.
        val filtersIds = response.block?.catalogBannerIds.orEmpty().toSet()

        // Only banners referenced by the block's item ids are shown.
        val banners = response.catalogBanners
            ?.filter { filtersIds.contains(it.id) }
            .orEmpty()

        // The block id is passed to the mapper, and an empty string is passed when the response
        // has none.
        val contents = BannerListMapper(banners)
            .toTvBanners(response.block?.id.orEmpty())

        // The whole contentTypes set is a single map key, so readers must look up with an equal
        // set to find these banners.
        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(contentTypes to contents)
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(blockId)
            writeString(position)
            writeInt(count)
            // Each count is written before its entries because createFromParcel reads the count
            // first to know how many values follow.
            writeInt(contentTypes.size)
            contentTypes.forEach { contentType ->
                writeString(contentType.name)
            }
            writeInt(filters.size)
            filters.forEach { filter ->
                writeParcelable(filter, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvBannersBlockLoader>
                = object : Parcelable.Creator<TvBannersBlockLoader> {
            override fun createFromParcel(source: Parcel): TvBannersBlockLoader {
                return TvBannersBlockLoader(
                    blockId = source.readString().orEmpty(),
                    position = source.readString().orEmpty(),
                    count = source.readInt(),
                    contentTypes = buildList {
                        repeat(source.readInt()) {
                            // valueOf throws IllegalArgumentException when a stored name matches
                            // no constant; toSet drops duplicates.
                            add(TvMediaContentType.valueOf(source.readString().orEmpty()))
                        }
                    }.toSet(),
                    filters = buildList<TvContentFilter?> {
                        repeat(source.readInt()) {
                            // This class's class loader is the one passed for creating the stored
                            // filter objects.
                            add(source.readParcelable(TvBannersBlockLoader::class.java.classLoader))
                        }
                    } as List<TvContentFilter>
                )
            }

            override fun newArray(size: Int): Array<out TvBannersBlockLoader?> = arrayOfNulls(size)
        }
    }

}
