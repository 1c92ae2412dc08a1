/*
 * Loads one page of an owner's album videos through a coroutine request, resolves user and group
 * data, and maps the videos into a TvMediaContainer under the Videos and Streams types. When the
 * response shows more items beyond this page, the container also holds a loader for the next page,
 * built with offset advanced by count and all other settings copied. The loader is Parcelable;
 * writeToParcel and LoaderCreator must read and write the fields in the same order, with presence
 * flags before the nullable ones.
 */
package com.vk.tv.data.network.video.coroutines.loader

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.video.dto.VideoGetFromAlbumSortAlbumDto
import com.vk.api.request.coroutine.toCoroutineRequest
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.utils.network.withTvDefaults
import mediamapper.TvMediaDtoResolver
import mediamapper.TvVideoListMapper
import videoapi.createVideoService

class TvOwnerAlbumLoader(
    val albumId: Int,
    val ownerId: Long,
    val offset: Int,
    val count: Int,
    val trackCode: TvTrackCode?,
    val reverseSorting: Boolean = false,
    val shuffleSeed: Int? = null,
) : TvMediaLoader() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvOwnerAlbumLoader> = LoaderCreator()
    }

    override suspend fun loadContainer(): TvMediaContainer {
        val rq = createVideoService().getFromAlbum(
            count = count,
            offset = offset,
            albumId = albumId,
            ownerId = UserId(ownerId),
            extended = true,
            trackCode = trackCode?.toRequestValue(),
            sort = if (reverseSorting) {
                // reverseSorting picks TYPE_1 and otherwise TYPE_0, so both the first page and
                // every later page sort the same way.
                VideoGetFromAlbumSortAlbumDto.TYPE_1
            } else {
                VideoGetFromAlbumSortAlbumDto.TYPE_0
            },
            seed = shuffleSeed,
            fields = listOf(
                "members_count",
                "followers_count",
                "photo_base"
            )
        )

        // The request is sent with the TV defaults and a retry count of 2, and execute suspends
        // until the response arrives.
        val dto = rq.withTvDefaults().withRetryCount(2).toCoroutineRequest().execute()
        // Entries whose a() is null are dropped from the list before mapping.
        val videos = dto.c().mapNotNull {
            it.a()
        }
        val dtos = dto.d().orEmpty() to dto.b().orEmpty()
        val resolver = TvMediaDtoResolver(
            userDtos = dtos.first,
            groupDtos = dtos.second
        )

        val result = TvVideoListMapper(resolver, videos)

        return TvMediaContainer(
            nextLoaders = buildMap {
                // Example: offset 0, count 20 and dto.a() of 50 gives a next loader at offset 20;
                // at offset 40, 60 is not below 50, so no next loader is added.
                if (offset + count < dto.a()) {
                    put(
                        setOf(
                            TvMediaContentType.Videos,
                            TvMediaContentType.Streams,
                        ),
                        TvOwnerAlbumLoader(
                            ownerId = ownerId,
                            albumId = albumId,
                            offset = offset + count,
                            count = count,
                            trackCode = trackCode,
                            reverseSorting = reverseSorting,
                            shuffleSeed = shuffleSeed,
                        )
                    )
                }
            },
            items = mapOf(
                setOf(
                    TvMediaContentType.Videos,
                    TvMediaContentType.Streams,
                ) to result.mapVideos()
            ),
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(albumId)
            writeLong(ownerId)
            writeInt(offset)
            writeInt(count)
            // The flag tells the creator whether TvTrackCode's own parcel data follows; that data
            // is read back with TvTrackCode.CREATOR.
            writeInt(if (trackCode == null) 0 else 1)
            trackCode?.let {
                it.writeToParcel(parcel, flags)
            }
            writeInt(if (reverseSorting) 1 else 0)
            // The seed uses the same pattern: a 0 alone for null, or a 1 followed by the value.
            writeInt(if (shuffleSeed == null) 0 else 1)
            if (shuffleSeed != null) {
                writeInt(shuffleSeed)
            }
        }
    }

    class LoaderCreator : Parcelable.Creator<TvOwnerAlbumLoader> {
        override fun createFromParcel(parcel: Parcel): TvOwnerAlbumLoader {
            val albumId = parcel.readInt()
            val ownerId = parcel.readLong()
            val offset = parcel.readInt()
            val count = parcel.readInt()
            // The flag is read before the creator, which then reads the track code fields written
            // at the matching step.
            val trackCode = if (parcel.readInt() == 0) null else TvTrackCode.CREATOR
                .createFromParcel(parcel)

            // Any non-zero value means true, which matches the 1 or 0 written in writeToParcel.
            val reverseSorting = parcel.readInt() != 0
            val shuffleSeed = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }

            return TvOwnerAlbumLoader(
                albumId = albumId,
                ownerId = ownerId,
                offset = offset,
                count = count,
                trackCode = trackCode,
                reverseSorting = reverseSorting,
                shuffleSeed = shuffleSeed
            )
        }

        override fun newArray(size: Int): Array<TvOwnerAlbumLoader?> {
            return arrayOfNulls(size)
        }
    }
}
