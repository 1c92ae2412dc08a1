/*
 * Loads one page of videos by id and maps it into a media container that can link to the next
 * page. loadContainer asks for count items starting at offset, with extended profile and group
 * data. It feeds the response into VideoListMapper and puts the mapped list under the
 * Videos+Streams key. When the server reports more items past this page, it adds a new
 * TvVideosLoader under the same key with offset moved on by count, so callers page by loading the
 * linked loader.
 */
package com.vk.tv.data.network.video.rx.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.utils.network.NetworkRequestAdapter
import extendedinfo.ExtendedInfo
import extendedinfo.VideoListMapper
import reactive.RxStream
import streams.ObservableUtils
import streams.RequestStreams
import videoapi.VideoApiProvider

class TvVideosLoader(
    private val videoIds: List<String>,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun loadContainer(): RxStream<TvMediaContainer> {
        val rx = VideoApiProvider.service()

        return ObservableUtils.withDefaults(
            RequestStreams.toStream(
                NetworkRequestAdapter.adapt(
                    rx.getVideos(
                        videos = videoIds,
                        count = count,
                        offset = offset,
                        extended = true,
                        fields = listOf(
                            "members_count",
                            "photo",
                            "photo_base"
                        ),
                    )
                )
            )
        ).map { getResponseDto ->

            val extendedInfo = ExtendedInfo(
                profiles = getResponseDto.profiles.orEmpty(),
                groups = getResponseDto.groups.orEmpty()
            )

            // Null profile or group lists in the response become empty lists before they reach the
            // mapper.
            val cachedVideos = VideoListMapper(
                extendedInfo = extendedInfo,
                response = getResponseDto.items
            )

            TvMediaContainer(
                links = buildMap {
                    // This links a next page only while this page had items and the total exceeds
                    // the end of this page. For example, with offset 0, count 20 and total 45, 45
                    // > 20, so a link is added for offset 20. At offset 40, 45 > 60 is false, so
                    // paging stops. An empty page also stops paging.
                    if (getResponseDto.items.isNotEmpty() && getResponseDto.count > offset + count) {
                        put(
                            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            TvVideosLoader(videoIds, offset + count, count)
                        )
                    }
                },
                contents = mapOf(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams) to cachedVideos.toMediaList()
                )
            )
        }
    }

    override fun describeContents(): Int = 0

    /**
     * writeStringList pairs with createStringArrayList, and the order videoIds, offset, count must
     * match the reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeStringList(videoIds)
        writeInt(offset)
        writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvVideosLoader> {
            // Kotlin evaluates arguments left to right, so the first readInt fills offset and the
            // second fills count.
            override fun createFromParcel(parcel: Parcel): TvVideosLoader =
                TvVideosLoader(parcel.createStringArrayList()!!, parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<out TvVideosLoader?> = arrayOfNulls(size)
        }
    }

}
