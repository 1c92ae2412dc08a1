/*
 * Loads a further page of one catalog block through getCatalogBlock and wraps its items in a
 * TvMediaContainer. Only a banners block yields items; any other type, or a missing block, yields
 * an empty container. Parceling writes the two strings, the count, the content types by enum name
 * and the filters, with each collection prefixed by its size. CREATOR reads them back in that same
 * order.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apicall.toApiRequest
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.request.rx.toObservable
import com.vk.api.request.rx.wrap
import com.vk.tv.data.common.provider.BannerItemsProvider
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import reactive.Observable
import service.ApiRequestFactory

internal class TvBannersBlockLoader(
    private val sectionId: String,
    private val startFrom: String,
    private val count: Int,
    private val contentTypes: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    /**
     * The items are keyed by the contentTypes given to this loader, not by a fixed banner type. No
     * content loaders are attached, so the result offers no further page.
     */
    override fun load(): Observable<TvMediaContainer> {
        return ApiRequestFactory.get()
            .getCatalogBlock(
                sectionId = sectionId,
                startFrom = startFrom,
                count = count,
            )
            .toApiRequest()
            .wrap()
            .toObservable()
            .map { dto ->
                when (dto.block?.dataType) {
                    CatalogBlockDataTypeDto.CATALOG_BANNERS -> {
                        TvMediaContainer(
                            contentLoaders = emptyMap(),
                            itemsProviders = mapOf(
                                contentTypes to BannerItemsProvider(
                                    dto.banners
                                        .orEmpty()
                                        .filter {
                                            // Only banners whose id appears in the block's
                                            // bannerIds are kept; when the block lists no
                                            // bannerIds, every banner is dropped.
                                            val bannerIds = dto.block?.bannerIds?.toSet() ?: emptySet()
                                            it.id in bannerIds
                                        }
                                ).provide(blockId = dto.block?.id.orEmpty())
                            ),
                        )
                    }

                    else -> {
                        // Covers non-banner blocks and a null block alike, so callers always
                        // receive a container, never an error, for an unexpected type.
                        TvMediaContainer(
                            contentLoaders = emptyMap(),
                            itemsProviders = emptyMap(),
                        )
                    }
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must mirror createFromParcel field for field. Content types are stored by enum name, so
     * renaming a constant would make valueOf fail on parcels written earlier.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sectionId)
            writeString(startFrom)
            writeInt(count)

            writeInt(contentTypes.size)
            contentTypes.forEach {
                writeString(it.name)
            }

            writeInt(filters.size)
            filters.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TvBannersBlockLoader> {

        override fun createFromParcel(parcel: Parcel): TvBannersBlockLoader {
            // Both strings are read as non-null to match the non-null constructor parameters; a
            // null in the parcel throws here.
            val sectionId = parcel.readString()!!
            val startFrom = parcel.readString()!!
            val count = parcel.readInt()

            // Reads the stored count, then that many names. For example, 2 followed by "Videos"
            // and "Streams" gives a set of both types.
            val contentTypes = List(parcel.readInt()) {
                TvMediaContentType.valueOf(parcel.readString()!!)
            }.toSet()

            val filters = List(parcel.readInt()) {
                parcel.readParcelable<TvContentFilter>(TvBannersBlockLoader::class.java.classLoader)!!
            }

            return TvBannersBlockLoader(
                sectionId = sectionId,
                startFrom = startFrom,
                count = count,
                contentTypes = contentTypes,
                filters = filters,
            )
        }

        override fun newArray(size: Int): Array<TvBannersBlockLoader?> = arrayOfNulls(size)
    }
}
