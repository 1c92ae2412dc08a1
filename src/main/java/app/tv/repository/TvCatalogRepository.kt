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
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Observable as l_2
import io.reactivex.rxjava3.core.Single as s_2
import tv.model.util.IndexedLabels
import tv.model.util.TimedLiveStatus

/**
 * Catalog queries. Most return s_2. The two suspend functions return their Boolean directly.
 */
interface TvCatalogRepository {
    fun isContentInWatchlist(content: TvContent): s_2<Boolean>
    fun isContentFavorite(content: TvContent): s_2<Boolean>
    fun hasSubscription(): s_2<Boolean>
    fun getTopContent(size: Int): s_2<List<TvContent>>
    /**
     * ownerId is an Int here and in isVideoLiked, but a Long in searchVideos.
     */
    suspend fun isVideoFavorite(videoId: Long, videoOwnerId: Int): Boolean
    fun checkContentAvailable(content: TvContent): s_2<Boolean>
    suspend fun isVideoLiked(id: Long, ownerId: Int): Boolean
    fun getCatalogRoot(): s_2<TvSections>
    fun getStreamStatus(stream: TvStream): l_2<TimedLiveStatus>
    fun isContentWatched(content: TvContent): s_2<Boolean>
    fun getSuggestionContainer(suggestion: TvSuggestion): s_2<TvMediaContainer>
    /**
     * A single call yields both the section's link and a page of containers, bounded by pageSize
     * and offset.
     */
    fun getSectionWithLinks(cacheable: TvSection, pageSize: Int, offset: Int): s_2<Pair<TvMediaContainerLink, List<TvMediaContainer>>>
    fun getSectionContainer(section: TvSection, categoryOffset: Int, sectionFilters: List<TvContentFilter>): s_2<TvMediaContainer>
    fun searchVideos(ownerId: Long, query: String, type: CatalogVideoSearchType): s_2<TvMediaContainer>
    fun searchContainers(query: String, type: CatalogVideoSearchType): s_2<TvMediaContainer>
    /**
     * quality may be null. The result is a_2, not s_2.
     */
    fun getVideoUrl(video: TvVideo, quality: String?): a_2
    fun getVideoInfo(video: TvVideo): s_2<IndexedLabels>
    /**
     * offset is a Long here, while the other paged calls take an Int. queryString may be null.
     */
    fun getCategoryContainer(categoryId: Int, offset: Long, count: Int, queryString: String?): s_2<TvMediaContainer>
    /**
     * Filters may be omitted. They default to an empty list.
     */
    fun getSectionItems(section: TvSection, offset: Int, sectionFilters: List<TvContentFilter> = emptyList()): s_2<TvMediaContainer>

    fun getShowMedia(show: TvShow): s_2<TvMediaContainer>
    fun getPlaylistContainer(playlist: TvPlaylist): s_2<TvMediaContainer>
    /**
     * The playlist's group with its current subscription state.
     */
    fun getPlaylistSubscription(playlistId: Int, groupId: Long, group: TvGroup): s_2<TvGroup>
    fun getContainerLink(containerLink: TvMediaContainerLink): s_2<TvMediaContainer>
    fun getContainerLinkPage(containerLink: TvMediaContainerLink): s_2<TvMediaContainer>
    fun hideBlock(blockId: String)
    fun checkContentHidden(): s_2<Boolean>
    fun getDeepLink(deepLink: String): a_2
    fun getContainersByIds(containers: List<String>, needSubsectionCount: Int): s_2<TvMediaContainer>
    fun getContentContainer(content: TvContent, needSubsectionCount: Int): s_2<TvMediaContainer>
    /**
     * isReverse is passed alongside count and offset, which page the playlist.
     */
    fun getPlaylistItems(playlist: TvPlaylist, count: Int, offset: Int, isReverse: Boolean): s_2<TvMediaContainer>
    fun getProfileContainer(profile: TvProfile, userProfileCapacity: Int): s_2<TvMediaContainer>
    fun getFeedContainer(feedViewId: Int, feedId: Long, capacity: Int): s_2<TvMediaContainer>
    fun getProfilePlaylists(count: Int, playlistId: Long, profile: TvProfile): s_2<TvPlaylist>
    fun getProfileHistory(profile: TvProfile, capacity: Int): s_2<TvMediaContainer>
}
