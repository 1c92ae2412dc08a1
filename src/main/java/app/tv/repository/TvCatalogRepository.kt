/*
 * Declares catalog operations for a TV client. These are content checks (watchlist, favorite,
 * watched, liked, availability, hidden) and loading of sections, containers, playlists, profiles,
 * feeds and histories. It also covers searches, video info and links, and live stream status.
 * Return types differ: getStreamStatus gives an Observable, getDeepLink and getVideoUrl give
 * Completable, and hideBlock returns nothing.
 */
package app.tv.repository

import app.tv.sections.TvSections
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.suggestion.TvSuggestion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import tv.model.util.IndexedLabels
import tv.model.util.TimedLiveStatus

/**
 * Catalog queries. Most return Single. The two suspend functions return their Boolean directly.
 */
interface TvCatalogRepository {
    /**
     * Each content check answers with one Boolean through Single, so a caller subscribes once per
     * check.
     */
    fun isContentInWatchlist(content: TvContent): Single<Boolean>
    fun isContentFavorite(content: TvContent): Single<Boolean>
    fun hasSubscription(): Single<Boolean>
    fun getTopContent(size: Int): Single<List<TvContent>>
    /**
     * Unlike the TvContent-based checks, this one takes the video id as Long and the owner id as
     * Int, and must be called from a coroutine.
     */
    suspend fun isVideoFavorite(videoId: Long, videoOwnerId: Int): Boolean
    fun checkContentAvailable(content: TvContent): Single<Boolean>
    suspend fun isVideoLiked(id: Long, ownerId: Int): Boolean
    fun getCatalogRoot(): Single<TvSections>
    /**
     * The only Observable here, so one subscription can receive several TimedLiveStatus values for
     * the same stream.
     */
    fun getStreamStatus(stream: TvStream): Observable<TimedLiveStatus>
    fun isContentWatched(content: TvContent): Single<Boolean>
    fun getSuggestionContainer(suggestion: TvSuggestion): Single<TvMediaContainer>
    /**
     * Emits one pair: a container link and a list of containers, paged by pageSize and offset.
     */
    fun getSectionWithLinks(cacheable: TvSection, pageSize: Int, offset: Int): Single<Pair<TvMediaContainerLink, List<TvMediaContainer>>>
    /**
     * sectionFilters is required here, whereas getSectionItems defaults it to an empty list.
     */
    fun getSectionContainer(section: TvSection, categoryOffset: Int, sectionFilters: List<TvContentFilter>): Single<TvMediaContainer>
    fun searchVideos(ownerId: Long, query: String, type: CatalogVideoSearchType): Single<TvMediaContainer>
    fun searchContainers(query: String, type: CatalogVideoSearchType): Single<TvMediaContainer>
    /**
     * quality may be null. The result is Completable, not Single.
     */
    fun getVideoUrl(video: TvVideo, quality: String?): Completable
    fun getVideoInfo(video: TvVideo): Single<IndexedLabels>
    /**
     * offset is a Long while count is an Int, and queryString may be null.
     */
    fun getCategoryContainer(categoryId: Int, offset: Long, count: Int, queryString: String?): Single<TvMediaContainer>
    fun getSectionItems(section: TvSection, offset: Int, sectionFilters: List<TvContentFilter> = emptyList()): Single<TvMediaContainer>

    fun getShowMedia(show: TvShow): Single<TvMediaContainer>
    fun getPlaylistContainer(playlist: TvPlaylist): Single<TvMediaContainer>
    /**
     * The playlist's group with its current subscription state.
     */
    fun getPlaylistSubscription(playlistId: Int, groupId: Long, group: TvGroup): Single<TvGroup>
    fun getContainerLink(containerLink: TvMediaContainerLink): Single<TvMediaContainer>
    fun getContainerLinkPage(containerLink: TvMediaContainerLink): Single<TvMediaContainer>
    /**
     * Returns neither a value nor an Rx type, so callers get no completion or error signal through
     * Rx.
     */
    fun hideBlock(blockId: String)
    fun checkContentHidden(): Single<Boolean>
    /**
     * Like getVideoUrl, this reports only completion or failure, with no value.
     */
    fun getDeepLink(deepLink: String): Completable
    /**
     * Containers are looked up by String ids rather than by model objects.
     */
    fun getContainersByIds(containers: List<String>, needSubsectionCount: Int): Single<TvMediaContainer>
    fun getContentContainer(content: TvContent, needSubsectionCount: Int): Single<TvMediaContainer>
    fun getPlaylistItems(playlist: TvPlaylist, count: Int, offset: Int, isReverse: Boolean): Single<TvMediaContainer>
    fun getProfileContainer(profile: TvProfile, userProfileCapacity: Int): Single<TvMediaContainer>
    fun getFeedContainer(feedViewId: Int, feedId: Long, capacity: Int): Single<TvMediaContainer>
    /**
     * Emits a single TvPlaylist rather than a TvMediaContainer.
     */
    fun getProfilePlaylists(count: Int, playlistId: Long, profile: TvProfile): Single<TvPlaylist>
    fun getProfileHistory(profile: TvProfile, capacity: Int): Single<TvMediaContainer>
}
