/*
 * Implements TvContentRepository by handing each request to one of four injected sources: the
 * catalog repository, the TV video repository, the VideoRepository and the subscription API. Most
 * methods pass their arguments through unchanged. Where an owner id is needed, it comes from
 * content.profile. Only TvUser, TvGroup and TvDistributor are accepted, and any other profile
 * throws before an Observable is returned. getLiveStatus builds its own request through
 * VideoApiFactory instead of using an injected source. The class holds no mutable state, so calls
 * may come in any order.
 */
package com.vk.tv.data.repository

import apicall.toApiCall
import com.vk.api.base.toApiRequest
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.common.TvSortingType
import com.vk.tv.data.network.catalog.CatalogRepository
import com.vk.tv.data.network.video.TvVideoRepository
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.profile.TvDistributor
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.TvTrackCode
import com.vk.tv.domain.model.suggestion.TvSuggestion
import config.TvConfig
import app.tv.profile.TvContentKey
import app.tv.profile.TvProfileIds
import livestatus.LiveStatusMapper
import mappers.SectionDtoMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import app.tv.TvContentRepository
import subscriptions.SubscriptionApi
import video.api.VideoApiFactory
import app.video.api.VideoRepository

class ContentRepositoryImpl(
	private val catalogApi: CatalogRepository,
	private val videoApi: TvVideoRepository,
	private val favoriteApi: VideoRepository,
	private val subscriptionApi: SubscriptionApi,
) : TvContentRepository {

	override fun getTopContent(limit: Int): Observable<List<TvContent>> {
		return videoApi.loadCatalog(limit)
	}

	override fun getContainerByUrl(url: String): Observable<TvMediaContainer> {
		// An empty url means no query, so results sort by date added. Any non-empty url sorts by
		// relevance.
		val sorting = if (url.isNotEmpty()) TvSortingType.Relevance else TvSortingType.AddedDate
		return catalogApi.search(url, sorting)
	}

	override fun getContainersByIds(
		ids: List<String>,
		count: Int,
	): Observable<TvMediaContainer> {
		return videoApi.loadVideosByIds(ids, count)
	}

	override fun getProfileContainer(profile: TvProfile, count: Int): Observable<TvMediaContainer> {
		return videoApi.loadVideos(profile, count)
	}

	override fun getProfileHistory(
		profile: TvProfile,
		count: Int
	): Observable<TvMediaContainer> {
		return videoApi.loadPlaylists(profile, count)
	}

	override fun getLinkContainer(link: TvMediaContainerLink): Observable<TvMediaContainer> {
		// Only links that can load themselves are accepted, such as the TvVideosLoader placed into
		// a container's links. Any other link type does not throw here. Its IllegalStateException
		// is passed to Observable.o instead.
		if (link is TvMediaLoader) return link.load()
		return Observable.o(IllegalStateException("Unsupported link type"))
	}

	override fun getCategoryContainer(
		category: Int,
		sectionId: Long,
		count: Int
	): Observable<TvMediaContainer> {
		return videoApi.loadDiscovery(category, sectionId, count)
	}

	override fun getSectionContainer(section: TvSection, count: Int): Observable<TvMediaContainer> {
		return catalogApi.loadSectionBlock(section, count)
	}

	override fun getSectionPage(
		section: TvSection,
		count: Int,
		startFrom: Int,
	): Observable<Pair<TvMediaContainerLink, List<TvMediaContainer>>> {
		return catalogApi.loadAllBlocks(section, count, startFrom)
	}

	override fun getShowContainer(show: TvShow): Observable<TvMediaContainer> {
		val id = show.id
		// If the show's profile has no resolvable id, error() throws IllegalStateException right
		// away, not through the returned Observable.
		val ownerId = TvProfileIds.idOf(show.profile) ?: error("Can't get id owner for show")
		return videoApi.loadAlbum(id, ownerId)
	}

	override fun getPlaylistContainer(playlist: TvPlaylist): Observable<TvMediaContainer> {
		val id = playlist.id
		val ownerId = TvProfileIds.idOf(playlist.profile) ?: error("Can't get id owner for playlist")
		return videoApi.loadAlbum(id, ownerId)
	}

	override fun getSuggestionContainer(suggestion: TvSuggestion): Observable<TvMediaContainer> {
		return catalogApi.searchVideos(
			query = suggestion.text,
			type = TvSortingType.Relevance,
			trackCode = suggestion.trackCode?.let { TvTrackCode(it) },
		)
	}

	override fun getRecommendations(
		content: TvContent,
		count: Int
	): Observable<TvMediaContainer> {
		// A content item whose profile is not a user, group or distributor throws here, before the
		// content type is checked.
		val ownerId = when (val profile = content.profile) {
			is TvUser -> profile.id
			is TvGroup -> profile.id
			is TvDistributor -> profile.id
			else -> error("Unsupported owner type")
		}
		// Playable items get discovery results featured on their own id. Shows and playlists get
		// the album with their id under the same owner. Any other content type throws.
		return when (content) {
			is TvPlayableContent -> videoApi.loadDiscovery(
				featuredId = content.id,
				ownerId = ownerId,
				count = count,
			)

			is TvShow -> videoApi.loadAlbum(content.id, ownerId)
			is TvPlaylist -> videoApi.loadAlbum(content.id, ownerId)
			else -> error("Unsupported content type")
		}
	}

	override fun getLiveStatus(content: TvPlayableContent): Observable<TvLiveStatus> {
		// Only one key is sent, built from this content. Retries are switched off, so a failed
		// request reaches the subscriber on the first failure.
		return VideoApiFactory.create().getLiveStatus(listOf(TvContentKey.keyOf(content)))
			.toApiCall()
			.toApiRequest()
			.setRetry(false)
			.setRetryCount(0)
			.toObservable()
			.h0 { list ->
				val filtered = list.firstOrNull { it.id == content.id }
					?: return@h0 TvLiveStatus.Unknown
				// The raw status goes through SectionDtoMapper first and then LiveStatusMapper.
				// The lambda returns the getOrNull() result of the second mapping.
				val sectionType = SectionDtoMapper.map(filtered.status)
				return@h0 LiveStatusMapper.toLiveStatus(sectionType).getOrNull()
			}
	}

	override fun getConfig(): Observable<TvConfig> {
		return catalogApi.loadSections()
	}

	override fun isFavorite(content: TvContent): Observable<Boolean> {
		// Same owner-id resolution as in getRecommendations, with the same throw for other profile
		// types.
		val ownerId = when (val profile = content.profile) {
			is TvUser -> profile.id
			is TvGroup -> profile.id
			is TvDistributor -> profile.id
			else -> error("Unsupported profile type")
		}
		return subscriptionApi.unsubscribe(ownerId, content.id).B { false }
	}

	override fun setReaction(
		oid: Long,
		id: Int,
		value: String
	): Completable {
		return favoriteApi.getVideoShort(oid, id, value)
	}

	override fun reportView(
		oid: Long,
		id: Int,
		value: String
	): Completable {
		return favoriteApi.getVideo(oid, id, value)
	}

	override fun isAvailable(content: TvContent): Observable<Boolean> {
		val ownerId = when (val profile = content.profile) {
			is TvUser -> profile.id
			is TvGroup -> profile.id
			is TvDistributor -> profile.id
			else -> error("Unsupported profile type")
		}
		// The third argument is null here, while setReaction passes its value string through.
		return favoriteApi.getVideoShort(
			ownerId,
			content.id,
			null,
		).B { false }
	}

	override fun isInWatchlist(content: TvContent): Observable<Boolean> {
		val ownerId = when (val profile = content.profile) {
			is TvUser -> profile.id
			is TvGroup -> profile.id
			is TvDistributor -> profile.id
			else -> error("Unsupported profile type")
		}
		return favoriteApi.getVideo(
			ownerId,
			content.id,
			null,
		).B { true }
	}

	override fun addToWatchlist(oid: Long, id: Int): Completable {
		return subscriptionApi.subscribe(oid, id)
	}

	override fun removeFromWatchlist(
		oid: Long,
		id: Int
	): Completable {
		return subscriptionApi.subscribe(oid, id)
	}

	override fun isDownloaded(content: TvContent): Observable<Boolean> {
		val ownerId = when (val profile = content.profile) {
			is TvUser -> profile.id
			is TvGroup -> profile.id
			is TvDistributor -> profile.id
			else -> error("Unsupported profile type")
		}
		return subscriptionApi.subscribe(
			ownerId,
			content.id,
		).B { true }
	}

	override fun isLoggedIn(): Observable<Boolean> {
		return videoApi.checkStatus()
	}
}
