/*
 * Loads one page of a user's or group's videos through the generated video API get call and maps
 * them into a TvMediaContainer under the Videos content type only. loadContainer chooses ownerId
 * or groupId from the profile's runtime type and passes a VideosResponseMapper, built from
 * profile, offset and count, to w. The mapper builds a ProfileProvider and a ContentMapper from
 * the reply's profiles, groups and items. While items remain, it also adds a loader for the next
 * page that reuses the same profile. Serialization writes the profile as a nested Parcelable
 * followed by offset and count.
 */
package com.vk.tv.data.network.video.loader

import android.os.Parcel
import android.os.Parcelable
import apiclient.BridenorClient
import com.vk.api.base.ApiRxHelper
import com.vk.api.base.ObservableUtils
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.provider.ContentMapper
import com.vk.tv.data.common.provider.ProfileProvider
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import io.reactivex.rxjava3.core.Observable
import ownerids.OwnerIdMapper
import video.api.VideoApiFactory

class TvOwnerVideosLoader(
    private val profile: TvProfile,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order profile, offset, count must stay in step with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profile, flags)
        dest.writeInt(offset)
        dest.writeInt(count)
    }

    /**
     * Nested, not inner, so the loader's values are passed in as constructor arguments.
     */
    private class VideosResponseMapper(
        private val profile: TvProfile,
        private val offset: Int,
        private val count: Int,
    ) : (VideoGetResponseDto) -> TvMediaContainer {
        override fun invoke(response: VideoGetResponseDto): TvMediaContainer {
            // Absent profiles or groups fall back to empty lists.
            val profileProvider = ProfileProvider(
                users = response.profiles.orEmpty(),
                groups = response.groups.orEmpty(),
            )
            val contentMapper = ContentMapper(
                profileProvider = profileProvider,
                contents = response.items,
            )
            // Both the pages and data maps use a key set holding only Videos, unlike the album and
            // discovery loaders, whose keys also include Streams.
            return TvMediaContainer(
                pages = buildMap {
                    // With offset 40, count 20 and a total of 70, 60 is below 70, so a loader for
                    // offset 60 is added; from there 80 is not below 70, so no further page
                    // follows.
                    if (offset + count < response.count) {
                        set(setOf(TvMediaContentType.Videos), TvOwnerVideosLoader(
                            profile = profile,
                            offset = offset + count,
                            count = count,
                        ))
                    }
                },
                data = buildMap {
                    set(setOf(TvMediaContentType.Videos), contentMapper.mapToContents())
                },
            )
        }
    }

    /**
     * A TvUser fills only ownerId and a TvGroup only groupId; any other profile type sends both as
     * null. Extended data is requested, but no userFields list is passed.
     */
    override fun loadContainer(): Observable<TvMediaContainer> {
        return ObservableUtils.toObservable(
            ApiRxHelper.toRequest(
                BridenorClient.wrap(
                    VideoApiFactory.create().get(
                        offset = offset,
                        count = count,
                        ownerId = when (profile) {
                            is TvUser -> OwnerIdMapper.toUserId(OwnerIdMapper.of(profile.id))
                            else -> null
                        },
                        groupId = when (profile) {
                            is TvGroup -> OwnerIdMapper.toUserId(OwnerIdMapper.of(profile.id))
                            else -> null
                        },
                        album = -1,
                        isExtended = true,
                    )
                )
            )
        ).w(VideosResponseMapper(
            profile = profile,
            offset = offset,
            count = count,
        ))
    }

    companion object CREATOR : Parcelable.Creator<TvOwnerVideosLoader> {

        /**
         * The !! throws if the parcel holds a null profile, so a loader is never rebuilt without
         * one.
         */
        override fun createFromParcel(parcel: Parcel): TvOwnerVideosLoader {
            return TvOwnerVideosLoader(
                profile = parcel.readParcelable(TvOwnerVideosLoader::class.java.classLoader)!!,
                offset = parcel.readInt(),
                count = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvOwnerVideosLoader?> {
            return arrayOfNulls(size)
        }
    }
}
