/*
 * Implements the TV content repository by sending each request to one of several backends. The
 * catalog API handles search pages and catalog blocks. The video loader handles a profile's videos
 * and playlists. The two stats APIs and the likes and fave request builders handle the write
 * actions. Read methods return Observables of TvMediaStore. Write methods return Completables, so
 * callers see only success or failure. No state is kept between calls, and each method builds a
 * new stream on every call.
 */
package com.vk.tv.data.repository

import app.user.UserRequests
import com.vk.api.base.toApiRequest
import com.vk.dto.common.id.UserId
import fave.FaveApiFactory
import app.video3.VideoRepository
import com.vk.tv.data.common.TvSortingType
import com.vk.tv.data.network.catalog.CatalogLink
import com.vk.tv.data.network.catalog.CatalogRepository
import com.vk.tv.data.network.video.TvContentLoader
import com.vk.tv.data.network.video.VideoLink
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import tv.domain.repository.TvContentRepository
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import tv.media.TvMediaStore

class CatalogRepositoryImpl(
    private val catalogApi: CatalogRepository,
    private val videoApi: TvContentLoader,
    private val watchStatsApi: VideoRepository,
    private val playbackStatsApi: UserRequests,
) : TvContentRepository {
    /**
     * Home reuses the search-page loader with no query text, ordered by date added, so it shares
     * the parsing and paging path of search.
     */
    override fun observeHome(): Observable<TvMediaStore> {
        return catalogApi.loadSearchPage(
            query = "",
            sort = TvSortingType.AddedDate,
        )
    }

    /**
     * The suggestion's text becomes the query, sorted by relevance. A null track code stays null
     * through let; otherwise its text form is sent with the request.
     */
    override fun getSuggestionDetails(suggestion: TvSuggestion): Observable<TvMediaStore> {
        return catalogApi.loadSearchPage(
            query = suggestion.text,
            sort = TvSortingType.Relevance,
            trackCode = suggestion.trackCode?.let(TvTrackCode::textOf),
        )
    }

    /**
     * The runtime type of the link picks the backend. Only a VideoLink loads videos, and position
     * is forwarded as the count.
     */
    override fun observeProfileCatalogContent(
        profile: TvProfile,
        item: TvMediaContainerLink,
        position: Int,
    ): Observable<TvMediaStore> {
        return when (item) {
            is VideoLink -> return videoApi.fetchVideos(
                profile = profile,
                link = item,
                count = position,
            )

            else -> Observable.empty<TvMediaStore>()
        }
    }

    /**
     * Uses the same type check as observeProfileCatalogContent, but loads playlists for the
     * VideoLink instead of videos.
     */
    override fun observeProfileCatalog(
        profile: TvProfile,
        item: TvMediaContainerLink,
        position: Int,
    ): Observable<TvMediaStore> {
        return when (item) {
            is VideoLink -> {
                videoApi.fetchPlaylists(
                    profile = profile,
                    link = item,
                    count = position,
                )
            }

            else -> Observable.empty<TvMediaStore>()
        }
    }

    override fun observeCatalog(
        item: TvMediaContainerLink,
        position: Int,
    ): Observable<TvMediaStore> {
        // This is the inverse of the profile checks: only a CatalogLink is accepted, and position
        // is passed on as a paging offset.
        return when (item) {
            is CatalogLink -> {
                catalogApi.loadBlockPage(
                    link = item,
                    offset = position,
                )
            }

            else -> Observable.empty<TvMediaStore>()
        }
    }

    /**
     * Passes a null link, so the loader receives only the profile and the count.
     */
    override fun observeProfileMedia(
        profile: TvProfile,
        position: Int,
    ): Observable<TvMediaStore> {
        return videoApi.fetchPlaylists(
            profile = profile,
            link = null,
            count = position,
        )
    }

    override fun observeProfileContent(
        profile: TvProfile,
        position: Int,
    ): Observable<TvMediaStore> {
        return videoApi.fetchVideos(
            profile = profile,
            link = null,
            count = position,
        )
    }

    /**
     * The fetch result is dropped by ignoreElements. The returned Completable only reports whether
     * the request finished or failed.
     */
    override fun removeFromFavorites(
        id: Long,
        type: Int,
        trackCode: String,
    ): Completable {
        return watchStatsApi.fetchVideoInfo(
            ownerId = id,
            id = type,
            accessKey = trackCode,
        ).ignoreElements()
    }

    /**
     * Completes the same way as removeFromFavorites: items are discarded and only the terminal
     * signal is kept.
     */
    override fun addToFavorites(
        id: Long,
        type: Int,
        trackCode: String,
    ): Completable {
        return watchStatsApi.fetchVideo(
            ownerId = id,
            id = type,
            accessKey = trackCode,
        ).ignoreElements()
    }

    /**
     * The request already yields a Completable, so it is returned without conversion.
     */
    override fun addToWatchlist(id: Long, type: Int): Completable {
        return playbackStatsApi.fetchUserList(
            userId = id,
            videoId = type,
        )
    }

    override fun removeFromWatchlist(id: Long, type: Int): Completable {
        return playbackStatsApi.fetchUserAlbums(
            userId = id,
            videoId = type,
        )
    }

    override fun searchSuggestions(query: String): Observable<TvMediaStore> {
        return catalogApi.loadSearchPage(
            query = query,
            sort = TvSortingType.Relevance,
        )
    }

    /**
     * The like is posted with the fixed type "video", and the Long owner id is wrapped in UserId.
     * A new request builder is created on every call, and its response is reduced to completion or
     * error.
     */
    override fun addLike(ownerId: Long, id: Int): Completable {
        return app.likes.new().likesAdd(type = "video", itemId = id, ownerId = UserId(ownerId))
            .toApiRequest().toObservable().ignoreElements()
    }

    override fun removeLike(ownerId: Long, id: Int): Completable {
        return app.likes.new().likesDelete(type = "video", itemId = id, ownerId = UserId(ownerId))
            .toApiRequest().toObservable().ignoreElements()
    }

    /**
     * This overload with an access key goes through a fave API instance created per call. It is
     * selected over the two-argument version by its parameter list.
     */
    override fun addToWatchlist(ownerId: Long, id: Int, accessKey: String?): Completable {
        return FaveApiFactory.create().faveAddVideo(UserId(ownerId), id, accessKey)
            .toApiRequest().toObservable().ignoreElements()
    }

    override fun removeFromWatchlist(ownerId: Long, id: Int, accessKey: String?): Completable {
        return FaveApiFactory.create().faveRemoveVideo(UserId(ownerId), id)
            .toApiRequest().toObservable().ignoreElements()
    }
}
