/*
 * Loads one catalog block through the catalog service, optionally narrowed by content filters, and
 * maps the response into a TvMediaContainer that holds at most one titled links provider. load
 * builds the request and maps its result with mapContainer. The loader is also Parcelable, so
 * writeToParcel and CREATOR must use the same field order to restore it.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apirequest.toApiRequest
import catalogapi.catalogService
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.request.rx.toObservable
import com.vk.api.request.rx.toRxRequest
import com.vk.tv.data.common.provider.TitledLinksProvider
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.TvTrackCode
import reactive.Observable
import urlquery.filtersUrl

/**
 * Блок с фильтрами, например, по возрастному рейтингу
 * [limit] размер страниц
 * [title] заголовок блока
 * [filters] фильтры для контентной Секции
 */
class TvFiltersBlockLoader(
    val blockId: String,
    val blockTitle: String,
    val limit: Int,
    val title: String,
    val contentTypes: Set<TvMediaContentType>,
    val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    /**
     * Emits the mapped container when the request completes; blockTitle is sent as the from
     * argument of getBlockItems, not as a display title.
     */
    override fun load(): Observable<TvMediaContainer> {
        val catalogApi = catalogService()
        // Each filter becomes one key/value pair of the filters query string; the string is always
        // built, but it is only sent when the list is non-empty.
        val filterUrl = filtersUrl {
            for (item in filters) {
                this[item.key] = item.value
            }
        }.toString()
        return toRxRequest(
            toApiRequest(
                catalogApi.getBlockItems(
                    blockId = blockId,
                    from = blockTitle,
                    limit = limit,
                    filters = if (filters.isNotEmpty()) filterUrl else null,
                )
            )
        )
            .toObservable()
            .map(::mapContainer)
    }

    /**
     * Only a LINKS block produces content; any other data type, or a missing block, gives a
     * container with no providers and no delayed containers.
     */
    private fun mapContainer(
        catalogBlock: CatalogBlockItemsDto,
    ): TvMediaContainer {
        val dataType = catalogBlock.block?.dataType
        return if (dataType == CatalogBlockDataTypeDto.LINKS) {
            // The block lists which link ids belong to it; a null block or id list gives an empty
            // set, so no links pass the filter below.
            val blockItems =
                catalogBlock.block?.linksIds?.toSet() ?: emptySet()
            // Keeps the response links whose id the block lists, e.g. ids {a, b} and links [a, c]
            // give [a], in the order of the links list.
            val links = catalogBlock.links?.filter { it.id in blockItems } ?: emptyList()
            // The single provider is keyed by the whole contentTypes set, and a null track code is
            // wrapped as an empty TvTrackCode.
            TvMediaContainer(
                delayedContainers = mapOf(),
                mediaContentProviders = mapOf(
                    contentTypes to listOf(
                        TitledLinksProvider(
                            title = title,
                            links = links,
                        ).provide(
                            catalogBlock.block?.trackCode.orEmpty().let { TvTrackCode(trackCode = it) },
                            "video_age_filter",
                        )
                    )
                )
            )
        } else {
            TvMediaContainer(
                delayedContainers = mapOf(),
                mediaContentProviders = mapOf(),
            )
        }
    }

    /**
     * Sets and lists are written as a count followed by their elements, with content types stored
     * by enum name; createFromParcel reads them back in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeString(blockTitle)
        parcel.writeInt(limit)
        parcel.writeString(title)
        parcel.writeInt(contentTypes.size)
        contentTypes.forEach { parcel.writeString(it.name) }
        parcel.writeInt(filters.size)
        filters.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvFiltersBlockLoader> =
            object : Parcelable.Creator<TvFiltersBlockLoader> {
                override fun createFromParcel(parcel: Parcel): TvFiltersBlockLoader {
                    // Null strings read back as empty strings rather than failing.
                    val blockId = parcel.readString().orEmpty()
                    val blockTitle = parcel.readString().orEmpty()
                    val limit = parcel.readInt()
                    val section = parcel.readString().orEmpty()
                    val contentTypes = mutableSetOf<TvMediaContentType>()
                    repeat(parcel.readInt()) {
                        // valueOf throws if a stored name is not a TvMediaContentType constant,
                        // and a null name fails the non-null assertion.
                        contentTypes.add(TvMediaContentType.valueOf(parcel.readString()!!))
                    }
                    val filters = mutableListOf<TvContentFilter>()
                    repeat(parcel.readInt()) {
                        // Filters are read with this class's class loader, and a null entry fails
                        // the non-null assertion.
                        filters.add(parcel.readParcelable<TvContentFilter>(TvFiltersBlockLoader::class.java.classLoader)!!)
                    }
                    return TvFiltersBlockLoader(
                        blockId = blockId,
                        blockTitle = blockTitle,
                        limit = limit,
                        title = section,
                        contentTypes = contentTypes,
                        filters = filters,
                    )
                }

                override fun newArray(size: Int): Array<TvFiltersBlockLoader?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
