/*
 * Fetches one page of a catalog links block and turns the listed links into a single filter entry.
 * loadContainer may add the loader's filters to the request as a JSON object with one entry per
 * key. It returns an empty container unless the block reports link data. Otherwise it passes
 * `title` and the links the block lists to CatalogFilterMapper, and stores the result as a
 * one-element list under the content-type set. The Parcel layout adds `title` after `count`, and
 * CREATOR reads the fields back in exactly the order writeToParcel writes them.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable
import catalogapi.catalogApiService
import com.vk.tv.data.common.provider.CatalogFilterMapper
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.utils.network.prepareForCoroutines
import json.JsonBuilder

class TvFiltersBlockLoader(
    private val blockId: String,
    private val position: String,
    private val count: Int,
    private val title: String,
    private val contentTypes: Set<TvMediaContentType>,
    private val filters: List<TvContentFilter>,
) : TvMediaLoader() {

    override suspend fun loadContainer(): TvMediaContainer {
        val request = catalogApiService()
            .getBlockItems(
                blockId = blockId,
                startFrom = position,
                count = count,
                filters = filters.takeIf { it.isNotEmpty() }?.let {
                    JsonBuilder.build {
                        filters.forEach { param ->
                            put(param.key, param.value)
                        }
                    }.toString()
                }
            )
        val response = prepareForCoroutines(request).execute()
        val dataType = response.block?.dataType
        // Only a LINKS block is used; a missing block or any other type returns an empty
        // container.
        if (dataType != CatalogBlockDataTypeDto.LINKS) {
            return TvMediaContainer(
                links = emptyMap(),
                contents = emptyMap()
            )
        }

        // A null id list gives an empty set, so the mapper then receives no links. The mapper also
        // gets the block's trackCode, or an empty string when absent, and the fixed
        // "video_age_filter" name.
        val filtersIds = response.block?.linksIds.orEmpty().toSet()

        // Only links referenced by the block's link ids become filter options.
        val ageFilter = CatalogFilterMapper(
            title,
            response.links
                ?.filter { filtersIds.contains(it.id) }
                .orEmpty()
        ).toTvCatalogFilter(response.block?.trackCode.orEmpty(), "video_age_filter")

        // The list always holds exactly one element, the mapped filter, even when no links passed
        // the id check.
        return TvMediaContainer(
            links = emptyMap(),
            contents = mapOf(contentTypes to listOf(ageFilter))
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(blockId)
            writeString(position)
            writeInt(count)
            // Title sits between count and the content types, and createFromParcel must read it in
            // that same slot or every later field is read wrong.
            writeString(title)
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
        val CREATOR = object : Parcelable.Creator<TvFiltersBlockLoader> {
            override fun createFromParcel(source: Parcel): TvFiltersBlockLoader {
                return TvFiltersBlockLoader(
                    blockId = source.readString().orEmpty(),
                    position = source.readString().orEmpty(),
                    count = source.readInt(),
                    title = source.readString().orEmpty(),
                    contentTypes = buildList {
                        repeat(source.readInt()) {
                            // Names are restored with valueOf, which throws when a stored name
                            // matches no constant.
                            add(TvMediaContentType.valueOf(source.readString().orEmpty()))
                        }
                    }.toSet(),
                    filters = buildList<TvContentFilter?> {
                        repeat(source.readInt()) {
                            // Each filter is read back with this class's class loader; the list
                            // length comes from the count written before the filters.
                            add(source.readParcelable(TvFiltersBlockLoader::class.java.classLoader))
                        }
                    } as List<TvContentFilter>
                )
            }

            override fun newArray(size: Int): Array<out TvFiltersBlockLoader?> = arrayOfNulls(size)
        }
    }

}
