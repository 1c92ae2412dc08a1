/*
 * Loads one page of videos from an owner's album through the generated video API get call and maps
 * the reply into a TvMediaContainer under the Videos and Streams content types. loadContainer
 * sends albumId, ownerId, offset and count with extended user fields, then passes an
 * AlbumResponseMapper to w. The inner mapper builds a ProfileProvider and a ContentMapper from the
 * reply and, while more items remain, adds a TvOwnerAlbumLoader for the next page. Parcel writes
 * and reads follow the same field order.
 */
package com.vk.tv.data.network.video.loader

import android.os.Parcel
import android.os.Parcelable
import apiclient.BridenorClient
import com.vk.api.base.ApiRxHelper
import com.vk.api.base.ObservableUtils
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.provider.ContentMapper
import com.vk.tv.data.common.provider.ProfileProvider
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import io.reactivex.rxjava3.core.Observable
import video.api.VideoApiFactory

class TvOwnerAlbumLoader(
    private val albumId: Int,
    private val ownerId: Long,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel: int albumId, long ownerId, int offset, int
     * count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(albumId)
        dest.writeLong(ownerId)
        dest.writeInt(offset)
        dest.writeInt(count)
    }

    /**
     * Inner, so it uses the enclosing loader's albumId, ownerId, offset and count directly.
     */
    private inner class AlbumResponseMapper() : (VideoGetResponseDto) -> TvMediaContainer {
        override fun invoke(response: VideoGetResponseDto): TvMediaContainer {
            // Missing profiles or groups become empty lists.
            val profileProvider = ProfileProvider(
                users = response.profiles.orEmpty(),
                groups = response.groups.orEmpty(),
            )
            // Contents are only response.items, with no extra video added on the first page.
            val contentMapper = ContentMapper(
                profileProvider = profileProvider,
                contents = response.items,
            )
            return TvMediaContainer(
                pages = buildMap {
                    // With offset 10, count 10 and a total of 25, 20 is below 25, so a loader for
                    // offset 20 is added; that loader's check gives 30, which is not below 25, and
                    // paging ends.
                    if (offset + count < response.count) {
                        set(setOf(TvMediaContentType.Videos, TvMediaContentType.Streams), TvOwnerAlbumLoader(
                            albumId = albumId,
                            ownerId = ownerId,
                            offset = count + offset,
                            count = count,
                        ))
                    }
                },
                data = buildMap {
                    set(setOf(TvMediaContentType.Videos, TvMediaContentType.Streams), contentMapper.mapToContents())
                },
            )
        }
    }

    override fun loadContainer(): Observable<TvMediaContainer> {
        return ObservableUtils.toObservable(
            ApiRxHelper.toRequest(
                BridenorClient.wrap(
                    VideoApiFactory.create().get(
                        album = albumId,
                        count = count,
                        offset = offset,
                        ownerId = UserId(ownerId),
                        userFields = listOf(
                            "members_count",
                            "followers_count",
                            "type",
                            "type_name",
                            "photo",
                            "photo_100",
                            "photo_200",
                        ),
                        isExtended = true,
                    )
                )
            )
        ).w(AlbumResponseMapper())
    }

    companion object CREATOR : Parcelable.Creator<TvOwnerAlbumLoader> {

        /**
         * Reads fields in the order writeToParcel wrote them; ownerId is the only long.
         */
        override fun createFromParcel(parcel: Parcel): TvOwnerAlbumLoader {
            return TvOwnerAlbumLoader(
                albumId = parcel.readInt(),
                ownerId = parcel.readLong(),
                offset = parcel.readInt(),
                count = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvOwnerAlbumLoader?> {
            return arrayOfNulls(size)
        }
    }
}
