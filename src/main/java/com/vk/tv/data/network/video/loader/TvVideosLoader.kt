/*
 * Loads one page of videos for a fixed id list through the video API and turns the response into a
 * TvMediaContainer whose content holds the mapped videos. When more results remain, it also holds
 * a link to a new TvVideosLoader for the next page. The loader is Parcelable, so that link can
 * travel inside a Parcel. writeToParcel and VideosLoaderCreator must keep the field order ids,
 * offset, count.
 */
package com.vk.tv.data.network.video.loader

import android.os.Parcel
import android.os.Parcelable
import apicall.toApiCall
import com.vk.api.base.toApiRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.provider.ContentMapper
import com.vk.tv.data.common.provider.ProfileProvider
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import io.reactivex.rxjava3.core.Observable
import video.api.VideoApiFactory

class TvVideosLoader(
    private val ids: List<String>,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun loadContainer(): Observable<TvMediaContainer> {
        return VideoApiFactory.create().videoGet(
            videos = ids,
            count = count,
            offset = offset,
            extended = true,
            fields = listOf("members_count", "photo", "photo_100", "photo_200", "photo_400_orig"),
        ).toApiCall().toApiRequest().toSingle().w { dto ->
            val mapper = ContentMapper(ProfileProvider(dto.profiles.orEmpty(), dto.groups.orEmpty()), dto.items)
            TvMediaContainer(
                links = buildMap {
                    // A further page exists only while the total count exceeds what has been loaded
                    if (dto.items.isNotEmpty() && dto.count > offset + count) {
                        // With offset 0, count 20 and dto.count 45: 45 > 20 adds a loader at
                        // offset 20. From there, 45 > 40 adds one at offset 40. Then 45 > 60 fails
                        // and no link is added.
                        put(
                            setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            TvVideosLoader(ids = ids, offset = offset + count, count = count),
                        )
                    }
                },
                content = mapOf(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams) to mapper.content,
                ),
            )
        }
    }

    /**
     * The write order must match the read order in createFromParcel, or offset and count get
     * swapped or misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(ids)
        parcel.writeInt(offset)
        parcel.writeInt(count)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvVideosLoader> = VideosLoaderCreator()
    }

    class VideosLoaderCreator : Parcelable.Creator<TvVideosLoader> {
        override fun createFromParcel(parcel: Parcel): TvVideosLoader {
            return TvVideosLoader(
                ids = parcel.createStringArrayList()!!,
                offset = parcel.readInt(),
                count = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvVideosLoader?> {
            return arrayOfNulls(size)
        }
    }
}
