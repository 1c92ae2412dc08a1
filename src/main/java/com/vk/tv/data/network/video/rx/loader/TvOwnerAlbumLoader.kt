/*
 * Loads one page of videos from an owner's album through the API and turns it into a media
 * container that also carries a loader for the following page, if one exists. onLoad builds the
 * request from the constructor fields, awaits the response, maps profiles, groups and videos into
 * a page, and compares offset plus page size with the server total to decide whether to chain
 * another loader. The class is Parcelable: writeToParcel and CREATOR write and read the same
 * fields in the same order, so a loader can be restored and continue paging from its offset.
 */
package com.vk.tv.data.network.video.rx.loader

import android.os.Parcel
import android.os.Parcelable
import apirequests.serialize
import apiservices.ApiCoroutineScopes
import com.vk.api.generated.video.dto.VideoGetFromAlbumSortAlbumDto
import com.vk.api.request.coroutine.wrap
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.stats.TvTrackCode
import mediamappers.TvAlbumOwners
import mediamappers.TvOwnerAlbumPage

/**
 * Every constructor field is used to build the request and is also written to the parcel, so a new
 * field must be added to onLoad, writeToParcel and CREATOR together.
 */
class TvOwnerAlbumLoader(
    private val listType: Int,
    private val ownerId: Long,
    private val offset: Int,
    private val pageSize: Int,
    private val trackCode: String?,
    private val sortDescending: Boolean = false,
    private val albumId: Int? = null,
    private val includeMeta: Boolean = false,
) : TvMediaLoader() {
    override suspend fun onLoad(): TvMediaContainer {
        val coroutineScope = ApiCoroutineScopes.default()
        // A null trackCode stays null here and is passed to the request as null.
        val trackCodeResolved = trackCode?.let { TvTrackCode.of(it) }
        val userId = UserId(ownerId)
        // Descending order maps to TYPE_1 and the default ascending order to TYPE_0.
        val sort = if (sortDescending) {
            VideoGetFromAlbumSortAlbumDto.TYPE_1
        } else {
            VideoGetFromAlbumSortAlbumDto.TYPE_0
        }
        // needVideos is always true, and fields asks for owner counters and avatar sizes so the
        // owners in the response carry them.
        val request = coroutineScope.getFromAlbum(
            listType = listType,
            userId = userId,
            count = pageSize,
            offset = offset,
            trackCode = trackCodeResolved,
            sort = sort,
            id = albumId,
            needVideos = true,
            fields = listOf(
                "members_count",
                "followers_count",
                "photo_base",
                "photo_100",
                "photo_200"
            )
        )

        // Suspends until the response arrives; a failed request throws out of onLoad and no
        // container is returned.
        val response = request.serialize().wrap().await()
        val owners = TvAlbumOwners(
            profiles = response.profiles.orEmpty(),
            groups = response.groups.orEmpty()
        )
        // Response items without a video are dropped, so the page can hold fewer than pageSize
        // entries.
        val videos = response.items.mapNotNull { it.video }
        val page = TvOwnerAlbumPage(
            owners = owners,
            items = videos,
            includeMeta = includeMeta
        )

        // Example: with pageSize 20 and count 45, offset 0 chains offset 20, offset 20 chains
        // offset 40, and at offset 40 the check 60 < 45 fails, so the map stays empty and paging
        // stops.
        val nextLoaders = buildMap {
            if (offset + pageSize < response.count) {
                // there are more videos
                put(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    TvOwnerAlbumLoader(
                        listType = listType,
                        ownerId = ownerId,
                        offset = offset + pageSize,
                        pageSize = pageSize,
                        trackCode = trackCode,
                        sortDescending = sortDescending,
                        albumId = albumId,
                        includeMeta = includeMeta
                    )
                )
            }
        }

        // pageNext always holds the Videos/Streams entry, even when the page has no items, while
        // nextLoaders can be empty.
        return TvMediaContainer(
            nextLoaders = nextLoaders,
            pageNext = buildMap {
                put(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    page.getItems()
                )
            }
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the exact order CREATOR reads them; each nullable field is preceded by
     * a 1 or 0 marker, and booleans are stored as ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeInt(listType)
            writeLong(ownerId)
            writeInt(offset)
            writeInt(pageSize)
            trackCode?.let {
                writeInt(1)
                TvTrackCode.writeToParcel(
                    trackCode = it,
                    parcel = this,
                    flags = flags
                )
            } ?: writeInt(0)
            writeInt(if (sortDescending) 1 else 0)
            albumId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(if (includeMeta) 1 else 0)
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvOwnerAlbumLoader> {
            // Reads must follow the write order exactly; a 0 marker yields null without reading a
            // value, otherwise the value that follows is read.
            override fun createFromParcel(source: Parcel) =
                TvOwnerAlbumLoader(
                    listType = source.readInt(),
                    ownerId = source.readLong(),
                    offset = source.readInt(),
                    pageSize = source.readInt(),
                    trackCode = if (source.readInt() == 0) {
                        null
                    } else {
                        TvTrackCode.CREATOR.createFromParcel(source)?.toCode()
                    },
                    sortDescending = source.readInt() != 0,
                    albumId = if (source.readInt() == 0) null else source.readInt(),
                    includeMeta = source.readInt() != 0
                )

            override fun newArray(size: Int) =
                arrayOfNulls<TvOwnerAlbumLoader>(size)
        }
    }
}
