/*
 * Loads one page of a video discovery section through the generated video API and turns the reply
 * into a TvMediaContainer keyed by the Videos and Streams content types. loadContainer builds the
 * getVideoDiscover request from the four constructor values and hands a DiscoveryResponseMapper to
 * w. The mapper is an inner class, so it reads offset and count from its loader to decide whether
 * to add a follow-up loader for the next page. The loader is Parcelable, so the same four values
 * are written and read back in one fixed order.
 */
package com.vk.tv.data.network.video.loader

import android.os.Parcel
import android.os.Parcelable
import apiclient.BridenorClient
import com.vk.api.base.ApiRxHelper
import com.vk.api.base.ObservableUtils
import com.vk.api.generated.video.dto.VideoGetVideoDiscoverResponseDto
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.provider.ContentMapper
import com.vk.tv.data.common.provider.ProfileProvider
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import io.reactivex.rxjava3.core.Observable
import video.api.VideoApiFactory

/**
 * offset is the index of the first item requested and count is the page size; the next-page loader
 * reuses every value unchanged except offset, which advances by count.
 */
class TvDiscoveryLoader(
    private val sectionId: Int,
    private val ownerId: Long,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is sectionId, ownerId, offset, count and must match createFromParcel, which
     * reads the same fields in the same order; swapping two writes would silently shift values
     * between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sectionId)
        dest.writeLong(ownerId)
        dest.writeInt(offset)
        dest.writeInt(count)
    }

    /**
     * Being inner, it reads sectionId, ownerId, offset and count from the enclosing loader instead
     * of taking them as arguments.
     */
    private inner class DiscoveryResponseMapper() : (VideoGetVideoDiscoverResponseDto) -> TvMediaContainer {
        override fun invoke(response: VideoGetVideoDiscoverResponseDto): TvMediaContainer {
            val contents = buildList {
                // Only the first page carries the separately returned video.
                if (offset == 0) {
                    response.video?.let { add(it) }
                }
                // On a first page where the reply has a video, contents hold that video followed
                // by every item, so there can be up to count plus one entries.
                addAll(response.items)
            }
            // Profiles and groups default to empty lists when absent, so ContentMapper always gets
            // a provider.
            val profileProvider = ProfileProvider(
                users = response.profiles.orEmpty(),
                groups = response.groups.orEmpty(),
            )
            val contentMapper = ContentMapper(
                profileProvider = profileProvider,
                contents = contents,
            )
            return TvMediaContainer(
                pages = buildMap {
                    // A next page exists while the items covered so far fall short of the reported
                    // total. With count 20 and a total of 45, offsets 0 and 20 add loaders for
                    // offsets 20 and 40, while offset 40 gives 60, which is not below 45, so pages
                    // stays empty.
                    if (offset + count < response.count) {
                        set(setOf(TvMediaContentType.Videos, TvMediaContentType.Streams), TvDiscoveryLoader(
                            sectionId = sectionId,
                            ownerId = ownerId,
                            offset = offset + count,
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

    /**
     * The request asks for extended data with the listed user fields, and the response is passed
     * with a fresh mapper to w.
     */
    override fun loadContainer(): Observable<TvMediaContainer> {
        return ObservableUtils.toObservable(
            ApiRxHelper.toRequest(
                BridenorClient.wrap(
                    VideoApiFactory.create().getVideoDiscover(
                        section = sectionId,
                        offset = offset,
                        count = count,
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
        ).w(DiscoveryResponseMapper())
    }

    companion object CREATOR : Parcelable.Creator<TvDiscoveryLoader> {

        /**
         * Reads in the order writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): TvDiscoveryLoader {
            return TvDiscoveryLoader(
                sectionId = parcel.readInt(),
                ownerId = parcel.readLong(),
                offset = parcel.readInt(),
                count = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvDiscoveryLoader?> {
            return arrayOfNulls(size)
        }
    }
}
