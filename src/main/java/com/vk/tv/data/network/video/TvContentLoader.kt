/*
 * Loads one page of a profile's playlists or videos from the video API and turns the response into
 * a TvMediaStore. Each fetch method takes an optional OffsetLink from the previous page and sends
 * the profile id as owner or group, depending on whether the profile is a TvUser or a TvGroup. It
 * maps the response items to domain objects and drops any that fail to map. Next to the content it
 * returns a link, keyed by the same content-type set, which the caller passes back to get the next
 * page.
 */
package com.vk.tv.data.network.video

import com.vk.api.base.ApiCallAdapter
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import app.dto.DtoMapper
import app.tv.mapper.TvGroupMapper
import app.tv.mapper.TvPlaylistMapper
import app.tv.mapper.TvUserMapper
import app.tv.mapper.TvVideoMapper
import tv.media.TvMediaStore
import app.api.request.ApiRequestFactory
import io.reactivex.rxjava3.core.Observable
import kotlinx.parcelize.Parcelize
import app.dto.userid.UserIdUtils
import video.api.VideoApiFactory

/**
 * Класс, позволяющий получать контент из сервера
 */
class TvContentLoader {
    /**
     * Получение контента пользователя
     *
     * @param profile профиль, для которого нужно получить контент
     * @param link конкретная ссылка для выборки айтемов с сервера(например на пагинацию), если null то для страницы по умолчанию
     * @param count количество для получения(размер страницы)
     */
    fun fetchPlaylists(
        profile: TvProfile,
        link: VideoLink?,
        count: Int
    ): Observable<TvMediaStore> {
        val localLink = link as? OffsetLink
        // A null link means the first page. A link of any other VideoLink type fails with
        // IllegalArgumentException before any request is built.
        require(link == null || localLink != null) { "invalid link type" }
        val api = VideoApiFactory.create()
        // A null offset is passed to the request unchanged. Only the next-page arithmetic below
        // treats it as 0.
        val offset = localLink?.offset
        return ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                api.videoGetAlbumsExtended(
                    ownerId = (profile as? TvUser)?.let {
                        // At most one of ownerId and groupId is set, chosen by the profile's type.
                        // A profile that is neither a TvUser nor a TvGroup sends both as null.
                        UserIdUtils.abs(UserIdUtils.toUserId(it.id))
                    },
                    groupId = (profile as? TvGroup)?.let {
                        UserIdUtils.abs(UserIdUtils.toUserId(it.id))
                    },
                    offset = offset,
                    count = count
                )
            )
        ).toObservable().map { dto ->
            val links = buildMap {
                // Example: first page with count 20 and dto.count 45 gives links at 20, then 40.
                // At 40 the next offset would be 60, which is not below 45, so no link is put and
                // paging stops.
                val nextOffset = (offset ?: 0) + count
                // Следующая страница есть, если текущая не пуста и всего элементов больше нового смещения
                if (!dto.items.isEmpty() && dto.count > nextOffset) {
                    put(setOf(TvMediaContentType.Playlists), OffsetLink(nextOffset))
                }
            }
            // Items whose mapping fails are dropped by getOrNull, so the list can be shorter than
            // count while the next offset still advances by the full count.
            val content = buildMap {
                put(
                    setOf(TvMediaContentType.Playlists),
                    dto.items.mapNotNull { album ->
                        TvPlaylistMapper.toTvPlaylist(
                            DtoMapper.mapVideoAlbum(album)
                        ) {
                            // The requested profile is given to the mapper for every playlist on
                            // the page.
                            profile
                        }.getOrNull()
                    }
                )
            }
            // The links map is empty on the last page, which is how callers can tell there is
            // nothing more to load.
            TvMediaStore(links, content)
        }
    }

    /**
     * Получение контента пользователя
     *
     * @param profile профиль, для которого нужно получить контент
     * @param link конкретная ссылка для выборки айтемов с сервера(например на пагинацию), если null то для страницы по умолчанию
     * @param count количество для получения(размер страницы)
     */
    fun fetchVideos(
        profile: TvProfile,
        link: VideoLink?,
        count: Int
    ): Observable<TvMediaStore> {
        // Link checking and paging work exactly as in fetchPlaylists. Only the request, the
        // content-type key and owner resolution differ.
        val localLink = link as? OffsetLink
        require(link == null || localLink != null) { "invalid link type" }
        val api = VideoApiFactory.create()
        val offset = localLink?.offset
        return ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                api.getVideos(
                    ownerId = (profile as? TvUser)?.let {
                        UserIdUtils.abs(UserIdUtils.toUserId(it.id))
                    },
                    groupId = (profile as? TvGroup)?.let {
                        UserIdUtils.abs(UserIdUtils.toUserId(it.id))
                    },
                    albumId = -1,
                    count = count,
                    offset = offset,
                    extended = true
                )
            )
        ).toObservable().map { dto ->
            // Владелец видео ищется среди пользователей и сообществ из ответа
            val resolveProfile: (UserId?) -> TvProfile? = { id ->
                if (id != null && UserIdUtils.isPositive(id)) {
                    // The owner id's sign picks the list: positive ids are searched among the
                    // response's users, negative ones among its groups, matching by absolute
                    // value. Zero, null, no match or a failed mapping yields null.
                    dto.profiles
                        ?.firstOrNull { user ->
                            UserIdUtils.abs(user.id) == UserIdUtils.abs(id)
                        }
                        ?.let {
                            TvUserMapper.toTvUserWithStatus(
                                user = DtoMapper.mapUser(it)
                            ).getOrNull()
                        }
                } else if (id != null && UserIdUtils.isNegative(id)) {
                    dto.groups
                        ?.firstOrNull { group ->
                            UserIdUtils.abs(group.id) == UserIdUtils.abs(id)
                        }
                        ?.let {
                            TvGroupMapper.toTvGroup(
                                group = DtoMapper.mapGroup(it)
                            ).getOrNull()
                        }
                } else {
                    null
                }
            }
            val links = buildMap {
                val nextOffset = (offset ?: 0) + count
                // Следующая страница есть, если текущая не пуста и всего элементов больше нового смещения
                if (!dto.items.isEmpty() && dto.count > nextOffset) {
                    // The key set must match the one used for content, so a caller can find the
                    // link for the same content type.
                    put(setOf(TvMediaContentType.Videos), OffsetLink(nextOffset))
                }
            }
            // Each video gets two profile providers: one resolving its own owner from the
            // response, and one returning the profile that was requested.
            val content = buildMap {
                put(
                    setOf(TvMediaContentType.Videos),
                    dto.items.mapNotNull { video ->
                        TvVideoMapper.toPlayableContent(
                            DtoMapper.mapVideo(video),
                            { videoFull ->
                                resolveProfile(videoFull.ownerId)
                            },
                            { profile }
                        ).getOrNull()
                    }
                )
            }
            TvMediaStore(links, content)
        }
    }

    @Parcelize
    class OffsetLink(val offset: Int) : VideoLink
}
