/*
 * Fetches one page of a groups catalog block and turns it into a TvMediaContainer that can point
 * at the loader for the following page. loadContainer sends the block id, cursor, page size and
 * filters to getBlockItems, passes the call through adaptRequest, asObservable and
 * withBackoffDefault, and maps the response with buildContainer. Each chained loader copies count,
 * key and filters, so every page is requested the same way. The loader is Parcelable, and
 * createFromParcel must read fields in exactly the order writeToParcel writes them.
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
import io.reactivex.rxjava3.core.Single
import requestrx.asObservable
import requestrx.withBackoffDefault
import blocks.GroupsBlockContent
import com.vk.tv.data.common.provider.ProfileRepository
import json.JsonBuilder
import json.buildJson
import catalogapi.catalogApiService

/**
 * Загрузчик постранички отображения групп с фильтрами
 **/

class TvGroupsLoader(
    val blockId: String,
    val startFrom: String,
    val count: Int?,
    val key: Set<TvMediaContentType>,
    val filters: List<TvContentFilter>
) : TvMediaLoader() {
    /**
     * The filters argument is null when the list is empty, and otherwise a JSON object string
     * holding one entry per filter key. buildJson runs in both cases, and its result is dropped
     * for an empty list.
     */
    override fun loadContainer(): Single<TvMediaContainer> = catalogApiService().getBlockItems(
        blockId = blockId,
        startFrom = startFrom,
        count = count,
        filters = buildJson { applyFilters(this) }.toString().takeIf { filters.isNotEmpty() }
    ).adaptRequest()
        .asObservable()
        .withBackoffDefault()
        .map {
            buildContainer(it)
        }

    private fun applyFilters(writer: JsonBuilder) {
        for (filter in filters) {
            writer.put(filter.key, filter.value)
        }
    }

    private fun buildContainer(dto: CatalogBlockItemsDto): TvMediaContainer {
        // A missing block, or a block of another data type, leaves blockDto null. That page then
        // has no next loader and no items, though the response's profiles and groups are still
        // collected.
        val blockDto = dto.block?.takeIf { it.dataType == CatalogBlockDataTypeDto.GROUPS_ITEMS }
        // A next-page loader exists only when the response block has both an id and a nextFrom.
        // Otherwise paging stops, because blocks stays empty.
        val block: TvGroupsLoader? = run {
            val id = blockDto?.id
            val title = blockDto?.nextFrom

            if (id == null || title == null) {
                null
            } else {
                TvGroupsLoader(
                    blockId = id,
                    startFrom = title,
                    count = count,
                    key = key,
                    filters = filters
                )
            }
        }
        val profiles = ProfileRepository(
            users = dto.profiles.orEmpty(),
            groups = dto.groups.orEmpty()
        )
        val content = GroupsBlockContent(
            profiles = profiles,
            items = blockDto?.groupItems.orEmpty()
        )
        // links holds at most one entry, under key. contents always maps key, possibly to an empty
        // list of groups.
        return TvMediaContainer(
            links = buildMap<Set<TvMediaContentType>, TvMediaLoader> {
                block?.let { this[key] = it }
            },
            contents = mapOf(key to content.toGroups())
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvGroupsLoader> = object : Parcelable.Creator<TvGroupsLoader> {
            // Example: a count of 20 was written as 1 then 20, so the flag read here is 1 and the
            // second readInt returns 20. A flag of 0 gives null without reading further. A missing
            // string becomes an empty one, an unknown type name makes valueOf throw, and a null
            // filter fails on the !! check.
            override fun createFromParcel(parcel: Parcel): TvGroupsLoader {
                return TvGroupsLoader(
                    blockId = parcel.readString().orEmpty(),
                    startFrom = parcel.readString().orEmpty(),
                    count = if (parcel.readInt() == 0) null else parcel.readInt(),
                    key = (0 until parcel.readInt()).mapTo(mutableSetOf()) {
                        TvMediaContentType.valueOf(parcel.readString().orEmpty())
                    },
                    filters = (0 until parcel.readInt()).map {
                        parcel.readParcelable<TvContentFilter>(TvGroupsLoader::class.java.classLoader)!!
                    }
                )
            }

            override fun newArray(size: Int): Array<TvGroupsLoader?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(blockId)
        dest.writeString(startFrom)
        // A presence flag comes before count, so a null count can be told apart from any stored
        // number.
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
    }
}
