/*
 * Loads one page of a catalog block's group items through the video service as an Rx single and
 * wraps them in a TvMediaContainer keyed by the requested content types. If the response block is
 * of the groups-items type and carries both an id and a next-from cursor, a loader for the
 * following page is stored under the same key. The loader passes through Parcel, so writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package com.vk.tv.data.network.catalog.loader

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.request.rx.RxRequestAdapter
import com.vk.api.request.rx.RxRequestExtensions
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.provider.GroupsSource
import com.vk.tv.data.common.provider.ProfilesBundle
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer

import reactive.MediaSingle

import apirequest.ApiRequestBuilder

import videoapi.VideoServiceProvider

class TvGroupItemsLoader(
    private val groupId: String,
    private val nextFrom: String,
    private val count: Int?,
    private val contentTypes: Set<TvMediaContentType>,
) : TvMediaLoader() {
    override fun loadContainer(): MediaSingle<TvMediaContainer> =
        RxRequestExtensions
            .toSingle(
                RxRequestAdapter.adapt(
                    ApiRequestBuilder.build(
                        VideoServiceProvider
                            .get()
                            .getCatalogBlockItems(
                                groupId,
                                nextFrom,
                                count,
                            ),
                    ),
                ),
            ).map { response ->
                val section = response.block?.takeIf { it.dataType == CatalogBlockDataTypeDto.GROUPS_ITEMS }
                // If the block is missing or of another data type, section is null, so no next
                // loader is made and the item list is empty.
                val blockId = section?.id
                // blockName takes the block's nextFrom cursor, which becomes the next loader's
                // nextFrom.
                val blockName = section?.nextFrom
                val otherLoader =
                    if (blockId != null && blockName != null) {
                        // The next loader keeps the same count and content types.
                        TvGroupItemsLoader(blockId, blockName, count, contentTypes)
                    } else {
                        null
                    }
                // Null profile or group lists from the response become empty lists.
                val profiles = ProfilesBundle(response.profiles ?: emptyList(), response.groups ?: emptyList())
                val groupsSource = GroupsSource(profiles, section?.groupsItems ?: emptyList())
                // The first map holds the next-page loader, or is empty on the last page. The
                // second holds the items. Both use the same contentTypes set as key.
                TvMediaContainer(
                    otherLoader
                        ?.let { mapOf(contentTypes to it) }
                        .orEmpty(),
                    mapOf(contentTypes to groupsSource.provide()),
                )
            }

    @Suppress("KDocMissingDocumentation")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvGroupItemsLoader> =
            object : Parcelable.Creator<TvGroupItemsLoader> {
                // Reads in the order writeToParcel writes: two strings, which become empty if
                // null, then a count flag, then the count if the flag is nonzero. For example, a
                // count of 20 is written as 1, 20 and null as 0. Last comes the set size, followed
                // by that many enum names.
                override fun createFromParcel(parcel: Parcel): TvGroupItemsLoader =
                    TvGroupItemsLoader(
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        (0 until parcel.readInt())
                            .map { TvMediaContentType.valueOf(parcel.readString().orEmpty()) }
                            .toSet(),
                    )

                override fun newArray(size: Int): Array<TvGroupItemsLoader?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(groupId)
        writeString(nextFrom)
        // Nullable count: a presence flag, followed by the value when present
        if (count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        // The size goes first so the reader knows how many names follow.
        writeInt(contentTypes.size)
        contentTypes.forEach { writeString(it.name) }
    }
}
