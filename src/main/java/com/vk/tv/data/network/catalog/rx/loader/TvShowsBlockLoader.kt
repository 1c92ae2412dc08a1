/*
 * Loads one catalog block, optionally filtered, and maps it by data type into a TvMediaContainer.
 * Banner blocks get a banner provider, links blocks a titled links provider, and all other types a
 * provider that combines users, groups and albums. For an ALBUMS block that reports nextFrom,
 * mapContainer also builds another TvShowsBlockLoader for the same block with nextFrom as its from
 * value and stores it as a delayed container. The loader is Parcelable, so writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apirequest.toApiRequest
import catalogapi.catalogService
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.request.rx.toObservable
import com.vk.api.request.rx.toRxRequest
import com.vk.tv.data.common.provider.BannerItemsProvider
import com.vk.tv.data.common.provider.CombinedItemsProvider
import com.vk.tv.data.common.provider.TitledLinksProvider
import com.vk.tv.data.common.provider.UsersAndGroupsProvider
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.TvTrackCode
import reactive.Observable
import urlquery.filtersUrl

/**
 * Блок каталога с баннерами, ссылками или пользователями, группами и альбомами
 * [limit] размер страниц
 */
class TvShowsBlockLoader(
    val blockId: String,
    val blockTitle: String,
    val limit: Int,
    val contentTypes: Set<TvMediaContentType>,
    val section: TvSection,
    val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    /**
     * The filters query string is attached only when at least one filter exists, and blockTitle is
     * passed as the from argument of getBlockItems.
     */
    override fun load(): Observable<TvMediaContainer> {
        val catalogApi = catalogService()
        val filterUrl = filtersUrl {
            for (item in filters) {
                this[item.key] = item.value
            }
        }.toString()
        val videoBlock = toRxRequest(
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
        return videoBlock
    }

    /**
     * Picks the mapping by the block's dataType; a null block or null dataType falls into the else
     * branch.
     */
    private fun mapContainer(
        catalogBlock: CatalogBlockItemsDto,
    ): TvMediaContainer {
        val dataType = catalogBlock.block?.dataType
        return when (dataType) {
            CatalogBlockDataTypeDto.CATALOG_BANNERS -> {
                // Banners are kept only if the block lists their id; a null id list keeps none.
                val blockItems = catalogBlock.block?.catalogBannerIds?.toSet() ?: emptySet()
                val bannerItems = catalogBlock.catalogBanners?.filter { it.id in blockItems } ?: emptyList()
                // BannerItemsProvider receives the block id, or an empty string when the block or
                // its id is null.
                TvMediaContainer(
                    delayedContainers = mapOf(),
                    mediaContentProviders = mapOf(
                        contentTypes to BannerItemsProvider(banners = bannerItems).provide(
                            catalogBlock.block?.id.orEmpty()
                        )
                    )
                )
            }

            CatalogBlockDataTypeDto.LINKS -> {
                val blockItems =
                    catalogBlock.block?.linksIds?.toSet() ?: emptySet()
                // A null or blank block title falls back to the section title, so a title of "  "
                // shows section.title.
                val title = catalogBlock.block?.title?.takeIf { it.isNotBlank() } ?: section.title
                // Keeps only the links whose id the block lists, in the order of the response
                // links.
                val links = catalogBlock.links?.filter { it.id in blockItems } ?: emptyList()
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
            }

            else -> {
                // Only an ALBUMS block can lead to a further loader; for every other type that
                // reaches this branch, albumsBlock is null.
                val albumsBlock = catalogBlock
                    .block
                    ?.takeIf { it.dataType == CatalogBlockDataTypeDto.ALBUMS }
                val albumsContainer = showsBlock(albumsBlock)
                TvMediaContainer(
                    delayedContainers = buildMap {
                        if (albumsContainer != null) {
                            put(contentTypes, albumsContainer)
                        }
                    },
                    mediaContentProviders = mapOf(
                        contentTypes to CombinedItemsProvider(
                            itemsProvider = UsersAndGroupsProvider(
                                users = catalogBlock.users ?: emptyList(),
                                groups = catalogBlock.groups ?: emptyList()
                            ),
                            combinableItemsProvider = catalogBlock.albums ?: emptyList(),
                        ).provide()
                    )
                )
            }
        }
    }

    /**
     * Блок с альбомами загружается отдельным лоадером
     */
    private fun showsBlock(
        catalogBlock: CatalogBlockDto?
    ): TvShowsBlockLoader? {
        // Returns null when the block, its id or its nextFrom is missing. The new loader copies
        // limit, contentTypes, section and filters and takes nextFrom as its blockTitle, which
        // load then sends as from.
        val blockId = catalogBlock?.id ?: return null
        val blockTitle = catalogBlock.nextFrom ?: return null
        return TvShowsBlockLoader(
            blockId = blockId,
            blockTitle = blockTitle,
            limit = limit,
            contentTypes = contentTypes,
            section = section,
            filters = filters
        )
    }

    /**
     * Writes the ids, limit, the content type count and names, the section, and then the filter
     * count and filters; createFromParcel must read them in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeString(blockTitle)
        parcel.writeInt(limit)
        parcel.writeInt(contentTypes.size)
        contentTypes.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeParcelable(section, flags)
        parcel.writeInt(filters.size)
        filters.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvShowsBlockLoader> = object :
            Parcelable.Creator<TvShowsBlockLoader> {

            override fun createFromParcel(parcel: Parcel): TvShowsBlockLoader {
                val blockId = parcel.readString().orEmpty()
                val blockTitle = parcel.readString().orEmpty()
                val limit = parcel.readInt()
                val contentTypes = mutableSetOf<TvMediaContentType>()
                repeat(parcel.readInt()) {
                    // valueOf throws for a stored name that is not a TvMediaContentType constant,
                    // and a null name fails the non-null assertion.
                    contentTypes.add(TvMediaContentType.valueOf(parcel.readString()!!))
                }
                // The section is required, so a null read fails the non-null assertion instead of
                // producing a loader without a fallback title.
                val section = parcel.readParcelable<TvSection>(
                    TvShowsBlockLoader::class.java.classLoader
                )!!
                val filters = mutableListOf<TvContentFilter>()
                repeat(parcel.readInt()) {
                    // Each filter is read with this class's class loader, and a null entry fails
                    // the non-null assertion.
                    filters.add(parcel.readParcelable<TvContentFilter>(TvShowsBlockLoader::class.java.classLoader)!!)
                }
                return TvShowsBlockLoader(
                    blockId = blockId,
                    blockTitle = blockTitle,
                    limit = limit,
                    contentTypes = contentTypes,
                    section = section,
                    filters = filters,
                )
            }

            override fun newArray(size: Int): Array<TvShowsBlockLoader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
