/*
 * Fetches one page of a videos catalog block with either VIDEOS or CATALOG_VIDEOS data. It builds
 * a TvMediaContainer holding the videos, QR modal actions made from the block's buttons, and the
 * badge text. loadContainer sends id, position, count and filters through
 * catalogBlockRequests().block and the same adaptRequest, asObservable and withBackoffDefault
 * chain, then runs buildContainer. Each next-page loader reuses count, key and filters but not
 * headerTitle, which falls back to null. The parcel layout matches the groups loader, with
 * headerTitle appended last.
 */
package com.vk.tv.data.network.catalog.rx.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.adaptRequest
import pi1.s_2
import requestrx.asObservable
import requestrx.withBackoffDefault
import catalogmappers.CatalogButtonsMapper
import catalogmappers.CatalogProfiles
import catalogmappers.CatalogVideosBlockContent
import catalogmappers.VideosBlockContent
import jsonbuilder.JsonWriter
import jsonbuilder.buildJson
import catalogapi.catalogBlockRequests

/**
 * Загрузчик видосного блока с возможностью подгрузки постранички
 **/

class TvVideosBlockLoader(
    val id: String,
    val position: String,
    val count: Int?,
    val key: Set<TvMediaContentType>,
    val filters: List<TvContentFilter>,
    private val headerTitle: String? = null
) : TvMediaLoader() {
    /**
     * filters is sent as null for an empty list, and otherwise as a JSON object string with one
     * entry per filter key.
     */
    override fun loadContainer(): s_2<TvMediaContainer> = catalogBlockRequests().block(
        blockId = id,
        startFrom = position,
        count = count,
        filters = buildJson { applyFilters(this) }.toString().takeIf { filters.isNotEmpty() }
    ).adaptRequest()
        .asObservable()
        .withBackoffDefault()
        .y {
            buildContainer(it)
        }

    private fun applyFilters(writer: JsonWriter) {
        for (filter in filters) {
            writer.add(filter.key, filter.value)
        }
    }

    private fun buildContainer(dto: CatalogBlockItemsDto): TvMediaContainer {
        // Any other block type, or no block at all, leaves blockDto null.
        val blockDto = dto.block?.takeIf {
            it.type == CatalogBlockDataTypeDto.VIDEOS || it.type == CatalogBlockDataTypeDto.CATALOG_VIDEOS
        }
        // A next-page loader is built only when both id and next-page cursor are present. Without
        // one, blocks stays empty and paging stops.
        val block: TvVideosBlockLoader? = run {
            val id = blockDto?.id
            val nextFrom = blockDto?.nextFrom

            if (id == null || nextFrom == null) {
                null
            } else {
                TvVideosBlockLoader(
                    id = id,
                    position = nextFrom,
                    count = count,
                    key = key,
                    filters = filters
                )
            }
        }
        val profiles = CatalogProfiles(
            profiles = dto.profiles.orEmpty(),
            groups = dto.groups.orEmpty()
        )
        // blockDto is already limited to two types, so the else branch runs only when blockDto is
        // null. error then throws IllegalStateException, and a response without a usable block
        // fails the whole load instead of producing an empty page. VIDEOS reads dto.videos, and
        // CATALOG_VIDEOS reads dto.catalogVideos.
        val content: VideosBlockContent = when (blockDto?.type) {
            CatalogBlockDataTypeDto.VIDEOS -> VideosBlockContent(
                profiles = profiles,
                videos = dto.videos.orEmpty()
            )
            CatalogBlockDataTypeDto.CATALOG_VIDEOS -> CatalogVideosBlockContent(
                profiles = profiles,
                videos = dto.catalogVideos.orEmpty()
            )
            else -> error("incorrect dataType")
        }
        // blockDto!! cannot fail here, because the when above has already thrown for a null block.
        val buttons = CatalogButtonsMapper(blockDto!!.buttons.orEmpty()).toQrModalActions()
        // With no badge the text is an empty string, so tagTitle still gets an entry for key.
        val badge = blockDto.badge?.text.orEmpty()
        // groups carries two entries: the media under key, and the buttons under a set holding
        // only QrModalActions. If key is that same set, mapOf keeps the later pair, which is the
        // buttons.
        return TvMediaContainer(
            blocks = buildMap<Set<TvMediaContentType>, TvMediaLoader> {
                block?.let { this[key] = it }
            },
            groups = mapOf(
                key to content.mediaMap(),
                setOf<TvMediaContentType>(TvMediaContentType.QrModalActions) to buttons
            ),
            tagTitle = mapOf(key to badge)
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvVideosBlockLoader> = object : Parcelable.Creator<TvVideosBlockLoader> {
            // Fields are read in the order they were written. count uses a flag, so a written 1
            // then 20 reads back as 20, and a 0 reads back as null. headerTitle is read last and
            // stays null when null was written, while the other strings fall back to empty.
            override fun createFromParcel(parcel: Parcel): TvVideosBlockLoader {
                return TvVideosBlockLoader(
                    id = parcel.readString().orEmpty(),
                    position = parcel.readString().orEmpty(),
                    count = if (parcel.readInt() == 0) null else parcel.readInt(),
                    key = (0 until parcel.readInt()).mapTo(mutableSetOf()) {
                        TvMediaContentType.valueOf(parcel.readString().orEmpty())
                    },
                    filters = (0 until parcel.readInt()).map {
                        parcel.readParcelable<TvContentFilter>(TvVideosBlockLoader::class.java.classLoader)!!
                    },
                    headerTitle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TvVideosBlockLoader?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(position)
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
        dest.writeInt(key.size)
        key.forEach { dest.writeString(it.name) }
        dest.writeInt(filters.size)
        filters.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(headerTitle)
    }

}
