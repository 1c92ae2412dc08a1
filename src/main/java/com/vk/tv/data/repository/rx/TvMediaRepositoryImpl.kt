/*
 * Implements TvMediaRepository by forwarding each request to one of four injected collaborators,
 * or straight to the video API from VideoApiProvider, and returning the resulting Rx Single,
 * Completable or Observable. Many methods first resolve an owner id from the content's owner
 * profile, then pass that id with content ids, counts, offsets and track codes to a loader. The
 * two album subscription methods are suspend functions that run a coroutine request and compare
 * its result to BaseBoolIntDto.YES. Link-based methods choose what to do from the runtime type of
 * the link. No state is kept beyond the constructor collaborators.
 */
package com.vk.tv.data.repository.rx

import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.request.rx.toRx
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvSortingType
import com.vk.tv.data.common.rx.TvMediaLoader
import com.vk.tv.data.network.catalog.rx.TvCatalogRepository
import com.vk.tv.data.network.catalog.rx.loader.TvGroupItemsLoader
import com.vk.tv.data.network.video.VideoRepository
import com.vk.tv.data.network.video.loader.TvOwnerAlbumLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.TvSpectators
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion
import apicall.toApiRequest
import apicall.toCoroutineRequest
import app.api.request.ApiRequestBuilder
import app.tv.sections.TvSections
import app.dto.mapping.DtoMapper
import app.tv.mapping.LiveStatusMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ownership.ownerIdOf
import repository.TvMediaRepository
import catalog.CatalogRepository
import videoapi.VideoApiProvider
import tv.model.util.IndexedLabels
import tv.model.util.TimedLiveStatus
import kotlin.Pair

/**
 * The only fields are the four constructor collaborators, none of which is reassigned, so every
 * call builds its request from its arguments alone.
 */
internal class TvMediaRepositoryImpl(
    private val catalogLoader: TvCatalogRepository,
    private val videoLoader: VideoRepository,
    private val bookmarkApi: ApiRequestBuilder,
    private val subscriptionApi: CatalogRepository,
) : TvMediaRepository {

    override fun getShowMedia(show: TvShow): Single<TvMediaContainer> {
        // When ownerIdOf returns null, error throws IllegalStateException right here, before any
        // Single exists, so the caller gets a thrown exception rather than an errored stream.
        val ownerId = ownerIdOf(show.owner) ?: error("Can't get id owner for show")
        return videoLoader.loadAlbum(show.id, ownerId, show.trackCode)
    }

    override fun getCatalogRoot(): Single<TvSections> {
        return catalogLoader.loadCatalogRoot()
    }

    override fun getFeedContainer(feedCount: Int, total: Long, offset: Int): Single<TvMediaContainer> {
        // feedCount, total and offset pass through unchanged, and null fills the loader's fourth
        // argument.
        return videoLoader.loadVideos(feedCount, total, offset, null)
    }

    override fun getPlaylistContainer(playlist: TvPlaylist): Single<TvMediaContainer> {
        val ownerId = ownerIdOf(playlist.owner) ?: error("Can't get id owner for playlist")
        return videoLoader.loadAlbum(playlist.id, ownerId, playlist.trackCode)
    }

    override fun getProfilePlaylists(
        feedCount: Int,
        total: Long,
        profile: TvProfile,
    ): Single<TvPlaylist> {
        return videoLoader.loadPlaylist(feedCount, total, profile)
    }

    override fun getSectionContainer(
        tvSection: TvSection,
        total: Int,
        filters: List<TvContentFilter>,
    ): Single<TvMediaContainer> {
        return catalogLoader.loadSection(tvSection, total, filters)
    }

    override fun getProfileContainer(
        profile: TvProfile,
        feedCount: Int,
    ): Single<TvMediaContainer> {
        return videoLoader.loadProfileContainer(profile, feedCount)
    }

    override fun getProfileHistory(
        profile: TvProfile,
        feedCount: Int,
    ): Single<TvMediaContainer> {
        return videoLoader.loadProfileHistory(profile, feedCount)
    }

    override suspend fun unsubscribeFromAlbum(ownerId: Long, albumId: Int): Boolean {
        // The raw Long owner id is wrapped in UserId, and the call returns true only when the API
        // answers YES, so any other answer reads as false. Exceptions from execute are not caught
        // and reach the calling coroutine.
        val request = VideoApiProvider.api().videoUnsubscribeAlbum(UserId(ownerId), albumId).toCoroutineRequest()
        return request.execute() == BaseBoolIntDto.YES
    }

    override suspend fun subscribeToAlbum(ownerId: Long, albumId: Int): Boolean {
        val request = VideoApiProvider.api().videoSubscribeAlbum(UserId(ownerId), albumId).toCoroutineRequest()
        return request.execute() == BaseBoolIntDto.YES
    }

    override fun isContentWatched(content: TvContent): Single<Boolean> {
        // The owner id comes from the concrete profile subtype: userId for TvUser, groupId for
        // TvGroup and distributorId for TvDistributor. Any other owner throws
        // IllegalStateException at call time, before a request is built. The same block repeats in
        // the next three methods and in getContentContainer.
        val ownerId = when (val profile = content.owner) {
            is TvUser -> profile.userId
            is TvGroup -> profile.groupId
            is TvDistributor -> profile.distributorId
            else -> error("Unsupported profile type")
        }
        // The current account's user id is sent ahead of the owner and content ids, and null fills
        // the last argument.
        return bookmarkApi.add(AccountBridgeHolder.service.currentUserId(), ownerId, content.id, null)
            .G { true }
    }

    override fun isContentFavorite(content: TvContent): Single<Boolean> {
        val ownerId = when (val profile = content.owner) {
            is TvUser -> profile.userId
            is TvGroup -> profile.groupId
            is TvDistributor -> profile.distributorId
            else -> error("Unsupported profile type")
        }
        return bookmarkApi.remove(AccountBridgeHolder.service.currentUserId(), ownerId, content.id, null)
            .G { false }
    }

    override fun isContentInWatchlist(content: TvContent): Single<Boolean> {
        val ownerId = when (val profile = content.owner) {
            is TvUser -> profile.userId
            is TvGroup -> profile.groupId
            is TvDistributor -> profile.distributorId
            else -> error("Unsupported profile type")
        }
        // subscriptionApi takes only the owner and content ids, with no current user id.
        return subscriptionApi.add(ownerId, content.id)
            .G { true }
    }

    override fun checkContentAvailable(content: TvContent): Single<Boolean> {
        val ownerId = when (val profile = content.owner) {
            is TvUser -> profile.userId
            is TvGroup -> profile.groupId
            is TvDistributor -> profile.distributorId
            else -> error("Unsupported profile type")
        }
        return subscriptionApi.remove(ownerId, content.id)
            .G { false }
    }

    override fun hasSubscription(): Single<Boolean> {
        return videoLoader.checkSubscription()
    }

    override fun getContainerLink(link: TvMediaContainerLink): Single<TvMediaContainer> {
        // Only a TvGroupItemsLoader link is loaded, through its own load. Any other link type is
        // passed to Single.p with an IllegalStateException instead of being thrown here, unlike
        // the owner checks above.
        return when (link) {
            is TvGroupItemsLoader -> link.load()
            else -> Single.p(IllegalStateException("Unsupported link type"))
        }
    }

    override fun getMediaContainer(link: TvMediaContainerLink): Single<TvMediaContainer> {
        // The check is against TvMediaLoader rather than TvGroupItemsLoader, and an unmatched link
        // again goes to Single.p with an IllegalStateException.
        return when (link) {
            is TvMediaLoader -> link.load()
            else -> Single.p(IllegalStateException("Unsupported link type"))
        }
    }

    override fun getSectionWithLinks(
        tvSection: TvSection,
        feeds: Int,
        count: Int,
    ): Single<Pair<TvMediaContainerLink, List<TvMediaContainer>>> {
        return catalogLoader.loadSectionWithLinks(tvSection, feeds, count)
    }

    override fun getContainersByIds(
        ids: List<String>,
        feedCount: Int,
    ): Single<TvMediaContainer> {
        return videoLoader.loadByIds(ids, feedCount)
    }

    override fun getContentList(count: Int): Single<List<TvContent>> {
        return videoLoader.loadContents(count)
    }

    override fun getContentContainer(content: TvContent, feedCount: Int): Single<TvMediaContainer> {
        val ownerId = when (val profile = content.owner) {
            is TvUser -> profile.userId
            is TvGroup -> profile.groupId
            is TvDistributor -> profile.distributorId
            else -> error("Unsupported owner type")
        }
        // Videos, clips and streams go through loadVideos with feedCount. Shows and playlists go
        // through loadAlbum, which takes no count. Because the owner is resolved first, an
        // unsupported owner fails before the content type is checked.
        return when (content) {
            is TvVideo -> videoLoader.loadVideos(content.id, ownerId, feedCount, content.trackCode)
            is TvClip -> videoLoader.loadVideos(content.id, ownerId, feedCount, content.trackCode)
            is TvStream -> videoLoader.loadVideos(content.id, ownerId, feedCount, content.trackCode)
            is TvShow -> videoLoader.loadAlbum(content.id, ownerId, content.trackCode)
            is TvPlaylist -> videoLoader.loadAlbum(content.id, ownerId, content.trackCode)
            else -> error("Unsupported content type")
        }
    }

    override fun getSectionItems(tvSection: TvSection, total: Int, filters: List<TvContentFilter>): Single<TvMediaContainer> {
        // Builds a TvGroupItemsLoader with null as its second argument and GroupsItems as its only
        // content type. It is then routed through getContainerLink, whose TvGroupItemsLoader
        // branch it always matches.
        return getContainerLink(
            TvGroupItemsLoader(tvSection.id, null, total, setOf(TvMediaContentType.GroupsItems), filters)
        )
    }

    override fun searchContainers(query: String, type: CatalogVideoSearchType): Single<TvMediaContainer> {
        // The sort order depends only on the query. An empty query such as "" sorts by AddedDate,
        // and a non-empty query such as "cats" sorts by Relevance.
        return catalogLoader.searchVideos(
            query,
            if (query.isEmpty()) TvSortingType.AddedDate else TvSortingType.Relevance,
            type = type,
        )
    }

    override fun searchVideos(type: Long, query: String, searchType: CatalogVideoSearchType): Single<TvMediaContainer> {
        // The Long type argument is used as the owner id, wrapped in UserId.
        return catalogLoader.searchOwnerVideos(UserId(type), query)
    }

    override fun getPlaylistItems(
        playlist: TvPlaylist,
        items: Int,
        offset: Int,
        repeat: Boolean,
    ): Single<TvMediaContainer> {
        // Unlike getPlaylistContainer, this builds a TvOwnerAlbumLoader directly so that items,
        // offset and repeat reach the request. A missing owner throws here, as in getShowMedia.
        val ownerId = ownerIdOf(playlist.owner) ?: error("Can't get id owner for playlist")
        return TvOwnerAlbumLoader(
            playlist.id,
            ownerId,
            items,
            offset,
            playlist.trackCode,
            repeat,
        ).load()
    }

    override fun getCategoryContainer(
        feedCount: Int,
        groupId: Long,
        offset: Int,
        categoryId: String,
    ): Single<TvMediaContainer> {
        // The loader takes categoryId before offset, which differs from this method's parameter
        // order.
        return videoLoader.loadCategory(feedCount, groupId, categoryId, offset)
    }

    override fun getSuggestionContainer(suggest: TvSuggestion): Single<TvMediaContainer> {
        // A null suggestion track code stays null, and a present one is wrapped in TvTrackCode.
        // Sorting is fixed to Relevance and the search type to SUGGEST.
        return catalogLoader.searchSuggestion(
            query = suggest.text,
            sorting = TvSortingType.Relevance,
            trackCode = suggest.trackCode?.let { TvTrackCode(it) },
            type = CatalogVideoSearchType.SUGGEST,
        )
    }

    override fun getVideoUrl(video: TvVideo, trackCode: String): Completable {
        // A missing owner id becomes 0L instead of throwing. The trackCode sent is the caller's
        // argument, not video.trackCode. retryOnFailure(false) together with maxRetries(0) means
        // the request is attempted once.
        return VideoApiProvider.api()
            .trackVideoView(ownerId = UserId(ownerIdOf(video.owner) ?: 0L), videoId = video.id, trackCode = trackCode)
            .toApiRequest()
            .toRx()
            .retryOnFailure(false)
            .maxRetries(0)
            .toSingle()
            .w()
    }

    override fun getDeepLink(url: String): Completable {
        return catalogLoader.resolveDeepLink(url)
    }

    override fun getStreamStatus(stream: TvStream): Observable<TimedLiveStatus> {
        val api = VideoApiProvider.api()
        // As in getVideoUrl, a missing owner id falls back to 0L, and the request below is
        // attempted once with no retries.
        val ownerId = UserId(ownerIdOf(stream.owner) ?: 0L)
        return api
            .getLiveSpectators(stream.id, ownerId, offset = 0)
            .toApiRequest()
            .toRx()
            .retryOnFailure(false)
            .maxRetries(0)
            .toObservable()
            .m0 { response ->
                val liveStatus = when (val status = response.status) {
                    // A null status maps to Unknown. A non-null status is normalized and mapped,
                    // and it also becomes Unknown when getOrNull yields null, so liveStatus is
                    // never null.
                    null -> TvLiveStatus.Unknown
                    else -> LiveStatusMapper.mapLiveStatus(DtoMapper.normalizeLiveStatus(status)).getOrNull()
                        ?: TvLiveStatus.Unknown
                }
                // A missing spectators object or count gives TvSpectators(0).
                TimedLiveStatus(
                    liveStatus = liveStatus,
                    spectators = TvSpectators(response.spectators?.count ?: 0),
                )
            }
    }

    override fun getVideoInfo(video: TvVideo): Single<IndexedLabels> {
        val api = VideoApiProvider.api()
        // The owner id stays nullable here and is passed as a raw Long, with 0L when absent,
        // rather than wrapped in UserId.
        val ownerId = ownerIdOf(video.owner)
        return api
            .getInteractiveVideoInfo(ownerId ?: 0L, video.id)
            .toApiRequest()
            .toRx()
            .retryOnFailure(false)
            .maxRetries(0)
            .toSingle()
            .y { response ->
                val semantics = response.items.orEmpty()
                // Chapters without a title are left out of the map
                val labels = buildMap {
                    // Entries are keyed by chapter id. If two chapters share an id, the later
                    // title replaces the earlier one, so the map can hold fewer entries than there
                    // are titled chapters.
                    for (chapter in response.chapters) {
                        val title = chapter.title
                        if (title != null) {
                            put(chapter.id, title)
                        }
                    }
                }

                // Pairs the item list with the id-to-title map. The item list is empty when
                // response.items was null.
                IndexedLabels(semantics, labels)
            }
    }
}
