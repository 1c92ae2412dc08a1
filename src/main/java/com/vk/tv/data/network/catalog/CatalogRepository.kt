/*
 * Loads smart-TV video search results, search suggestions and further pages of a catalog block.
 * API responses become TvMediaStore pages or suggestion lists. Each load method builds a request
 * through CatalogApiFactory, adapts it to an Observable and maps the response on emission. Video
 * DTOs pass through mapVideos, which attaches owner and audio profiles that resolveProfile finds
 * in the same response. A page's CatalogSectionLink, built from its block id and nextFrom, is what
 * the caller passes to loadBlockPage to get the next page.
 */
package com.vk.tv.data.network.catalog

import com.vk.api.base.ApiCallAdapter
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvSortDto
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.video.dto.VideoVideoFullDto
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvSortingType
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.suggestion.TvSuggestion
import app.api.request.ApiRequestFactory
import app.dto.DtoMapper
import app.dto.userid.UserIdUtils
import app.tv.mapper.TvGroupMapper
import app.tv.mapper.TvMusicianMapper
import app.tv.mapper.TvSuggestionMapper
import app.tv.mapper.TvUserMapper
import app.tv.mapper.TvVideoMapper
import catalog.api.CatalogApiFactory
import catalog.api.getBlockItems
import catalog.api.getVideoSearchSmartTv
import tv.media.TvMediaStore
import io.reactivex.rxjava3.core.Observable
import kotlinx.parcelize.Parcelize

class CatalogRepository {

    /**
     * Matches on absolute id values, so a negated id still finds the user. Returns null when users
     * is null, nothing matches, or the mapper's result fails.
     */
    fun findUserProfile(users: List<UsersUserFullDto>?, id: UserId): TvProfile? {
        return users?.firstOrNull { user ->
            UserIdUtils.abs(user.id) == UserIdUtils.abs(id)
        }?.let { user ->
            TvUserMapper.toTvUserWithStatus(DtoMapper.mapUser(user)).getOrNull()
        }
    }

    /**
     * Uses the same absolute-value match as findUserProfile, so a negative owner id from
     * resolveProfile still matches the group.
     */
    fun findGroupProfile(groups: List<GroupsGroupFullDto>?, id: UserId): TvProfile? {
        return groups?.firstOrNull { group ->
            UserIdUtils.abs(group.id) == UserIdUtils.abs(id)
        }?.let { group ->
            TvGroupMapper.toTvGroup(DtoMapper.mapGroup(group)).getOrNull()
        }
    }

    // Positive ids are looked up among users, negative ones among groups.
    private fun resolveProfile(
        id: UserId?,
        users: List<UsersUserFullDto>?,
        groups: List<GroupsGroupFullDto>?,
    ): TvProfile? {
        // A null id, or one that neither check accepts, yields no profile.
        return when {
            id != null && UserIdUtils.isPositive(id) -> findUserProfile(users = users, id = id)
            id != null && UserIdUtils.isNegative(id) -> findGroupProfile(groups = groups, id = id)
            else -> null
        }
    }

    private fun mapVideos(
        videos: List<VideoVideoFullDto>?,
        profileOf: (UserId?) -> TvProfile?,
    ): List<TvContent> {
        // A video whose mapping fails is dropped rather than failing the page. The owner profile
        // comes from ownerId. The audio profile prefers the profile of authorId; otherwise it
        // falls back to the video's artists, keeping only those that map and giving null when none
        // do. For example, three artists of which one maps yield TvMusicians with one entry.
        return videos.orEmpty().mapNotNull { video ->
            TvVideoMapper.toPlayableContent(
                video = DtoMapper.mapVideo(video),
                groupProfileProvider = { video -> profileOf(video.ownerId) },
                audioProfileProvider = { video ->
                    profileOf(video.authorId) ?: video.artists
                        ?.mapNotNull { artist ->
                            TvMusicianMapper.toTvMusician(DtoMapper.mapAudioArtist(artist)).getOrNull()
                        }
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { TvMusicians(it) }
                }
            ).getOrNull()
        }
    }

    fun loadSearchPage(
        query: String,
        sort: TvSortingType,
        trackCode: String? = null,
    ): Observable<TvMediaStore> {
        // A fresh API instance is created on every call.
        val api = CatalogApiFactory.create()
        return ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                api.getVideoSearchSmartTv(
                    q = query,
                    sort = when (sort) {
                        // The enum order does not match the request codes: Duration, declared
                        // first, is sent as TYPE_1, and AddedDate, declared last, is sent as
                        // TYPE_0.
                        TvSortingType.Relevance -> CatalogGetVideoSearchSmartTvSortDto.TYPE_2
                        TvSortingType.Duration -> CatalogGetVideoSearchSmartTvSortDto.TYPE_1
                        TvSortingType.AddedDate -> CatalogGetVideoSearchSmartTvSortDto.TYPE_0
                    },
                    suggestTrackcode = trackCode
                )
            )
        ).toObservable().map { response ->
            val section = response.catalog?.sections?.firstOrNull { section ->
                section.id == response.catalog?.defaultSection
            }
            // Only the first videos block of the default section counts. A response with no
            // catalog, no matching section or no videos block leaves block null.
            val block = section?.blocks?.firstOrNull { block ->
                block.dataType == CatalogBlockDataTypeDto.VIDEOS
            }
            TvMediaStore(
                settingsByTypes = buildMap {
                    val blockId = block?.id
                    val nextFrom = block?.nextFrom
                    // The next-page link is stored only when both id and nextFrom exist; without
                    // it the caller has no link for loadBlockPage and the results end here.
                    if (blockId != null && nextFrom != null) {
                        put(
                            key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            value = CatalogSectionLink(blockId, nextFrom)
                        )
                    }
                },
                mediaByTypes = buildMap {
                    // Without a videos block the store holds no media, even if response.videos has
                    // entries. With one, the whole response.videos list is mapped.
                    if (block != null) {
                        put(
                            key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            value = mapVideos(response.videos) { resolveProfile(it, response.profiles, response.groups) }
                        )
                    }
                }
            )
        }
    }

    /**
     * Makes the same search call as loadSearchPage, but with withSuggestion set to 1 and no sort.
     * Only response.suggestions is read, so an absent list gives an empty result.
     */
    fun loadSuggestions(
        text: String?,
        trackCode: String? = null,
    ): Observable<List<TvSuggestion>> {
        val api = CatalogApiFactory.create()
        return ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                api.getVideoSearchSmartTv(
                    q = text,
                    withSuggestion = 1,
                    suggestTrackcode = trackCode
                )
            )
        ).toObservable().map { response ->
            buildList {
                // return@forEach ends only the current iteration, so a suggestion that fails to
                // map is skipped and the rest are still added.
                response.suggestions.orEmpty().forEach { suggestion ->
                    add(
                        TvSuggestionMapper.toTvSuggestion(
                            DtoMapper.mapAudioSuggestion(suggestion)
                        ).getOrNull() ?: return@forEach
                    )
                }
            }
        }
    }

    fun loadBlockPage(link: CatalogLink, offset: Int): Observable<TvMediaStore> {
        // Checked when the method is called, so a wrong link kind throws IllegalArgumentException
        // to the caller before any Observable exists.
        require(link is CatalogSectionLink) { "invalid link type" }

        val api = CatalogApiFactory.create()
        return ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                api.getBlockItems(
                    blockId = link.id,
                    startFrom = link.label,
                    offset = offset
                )
            )
        ).toObservable().map { response ->
            val block = response.block?.takeIf { it.dataType == CatalogBlockDataTypeDto.VIDEOS }
            // Unlike loadSearchPage, this discards a block of another data type, which also drops
            // the next-page link. The media entry is still always written, so such a page carries
            // a media entry that may be empty.
            TvMediaStore(
                settingsByTypes = buildMap {
                    val blockId = block?.id
                    val nextFrom = block?.nextFrom
                    if (blockId != null && nextFrom != null) {
                        put(
                            key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                            value = CatalogSectionLink(blockId, nextFrom)
                        )
                    }
                },
                mediaByTypes = buildMap {
                    put(
                        key = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                        value = mapVideos(response.videos) { resolveProfile(it, response.profiles, response.groups) }
                    )
                }
            )
        }
    }

    /**
     * Built from a block's blockId and nextFrom; loadBlockPage sends them back as blockId and
     * startFrom.
     */
    @Parcelize
    class CatalogSectionLink(val id: String, val label: String) : CatalogLink
}
