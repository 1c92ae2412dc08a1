/*
 * Loads one page of a user's or group's video albums and turns them into playlists in a
 * TvMediaContainer under the Playlists content type. loadContainer picks the ownerId or groupId
 * parameter by the profile's runtime type and passes a PlaylistsResponseMapper, built from the
 * loader's profile, offset and count, to w. The mapper converts each album through
 * SectionDtoMapper and PlaylistMapper. While the reported total exceeds the items covered, it also
 * adds a loader for the next page. The profile travels through the Parcel as a nested Parcelable.
 */
package com.vk.tv.data.network.video.loader

import android.os.Parcel
import android.os.Parcelable
import apiclient.BridenorClient
import com.vk.api.base.ApiRxHelper
import com.vk.api.base.ObservableUtils
import com.vk.api.generated.video.dto.VideoGetAlbumsExtendedResponseDto
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import io.reactivex.rxjava3.core.Observable
import ownerids.OwnerIdMapper
import app.tv.mapping.PlaylistMapper
import sectionmapping.SectionDtoMapper
import video.api.VideoApiFactory

class TvOwnerPlaylistsLoader(
    private val profile: TvProfile,
    private val offset: Int,
    private val count: Int,
) : TvMediaLoader() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * profile is written first, then offset and count, matching the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profile, flags)
        dest.writeInt(offset)
        dest.writeInt(count)
    }

    /**
     * A nested class, unlike an inner one, cannot see the loader's fields, so profile, offset and
     * count are copied in through its constructor.
     */
    private class PlaylistsResponseMapper(
        private val profile: TvProfile,
        private val offset: Int,
        private val count: Int,
    ) : (VideoGetAlbumsExtendedResponseDto) -> TvMediaContainer {
        override fun invoke(response: VideoGetAlbumsExtendedResponseDto): TvMediaContainer {
            return TvMediaContainer(
                pages = buildMap {
                    // With offset 0, count 30 and a total of 50, 30 is below 50, so the next
                    // loader starts at 30; at offset 30, 60 is not below 50 and no page follows.
                    if (offset + count < response.count) {
                        set(setOf(TvMediaContentType.Playlists), TvOwnerPlaylistsLoader(
                            profile = profile,
                            offset = offset + count,
                            count = count,
                        ))
                    }
                },
                data = buildMap {
                    // Albums that fail to map are skipped.
                    set(setOf(TvMediaContentType.Playlists), response.items.mapNotNull {
                        // Every playlist gets the loader's own profile from the lambda rather than
                        // from a lookup in the reply.
                        PlaylistMapper.toPlaylist(SectionDtoMapper.toAlbum(it)) { profile }.getOrNull()
                    })
                },
            )
        }
    }

    /**
     * For a TvUser only ownerId is set, and for a TvGroup only groupId; any other TvProfile type
     * leaves both null.
     */
    override fun loadContainer(): Observable<TvMediaContainer> {
        return ObservableUtils.toObservable(
            ApiRxHelper.toRequest(
                BridenorClient.wrap(
                    VideoApiFactory.create().getOwnerAlbums(
                        ownerId = when (profile) {
                            is TvUser -> OwnerIdMapper.toUserId(OwnerIdMapper.of(profile.id))
                            else -> null
                        },
                        groupId = when (profile) {
                            is TvGroup -> OwnerIdMapper.toUserId(OwnerIdMapper.of(profile.id))
                            else -> null
                        },
                        offset = offset,
                        count = count,
                    )
                )
            )
        ).w(PlaylistsResponseMapper(
            profile = profile,
            offset = offset,
            count = count,
        ))
    }

    companion object CREATOR : Parcelable.Creator<TvOwnerPlaylistsLoader> {

        /**
         * The !! throws a NullPointerException if the parcel holds a null profile; this loader's
         * class loader is used to find the profile's class.
         */
        override fun createFromParcel(parcel: Parcel): TvOwnerPlaylistsLoader {
            return TvOwnerPlaylistsLoader(
                profile = parcel.readParcelable(TvOwnerPlaylistsLoader::class.java.classLoader)!!,
                offset = parcel.readInt(),
                count = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvOwnerPlaylistsLoader?> {
            return arrayOfNulls(size)
        }
    }
}
