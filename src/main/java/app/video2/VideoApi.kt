package app.video2

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.video.dto.VideoCatalogBlockDto
import com.vk.api.generated.video.dto.VideoGetAlbumsExtendedResponseDto
import com.vk.api.generated.video.dto.VideoGetAlbumsResponseDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetInteractiveVideoInfoResponseDto
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.api.generated.video.dto.VideoGetSortAlbumDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetVideoDiscoverResponseDto
import com.vk.api.generated.video.dto.VideoGetVideoFieldsDto
import com.vk.api.generated.video.dto.VideoLiveGetSpectatorsResponseDto
import com.vk.api.generated.video.dto.VideoVideoAlbumFullDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import common.CommonButtonImpl

/**
 * Every method below unwraps its reply from RootResponseDto. TypeToken.getParameterized builds the
 * full generic type because a plain class literal loses the type argument to erasure. Optional
 * parameters left null are not sent, except the ownerId cases noted below. getVideos adds nothing
 * of its own: it forwards each argument by name, unchanged, to the CommonButtonImpl
 * implementation.
 */
public interface VideoApi : CommonButtonImpl {
    /**
     * The method returns a list of the user's or community's videos.
     *
     * @param ownerId ID of the user or community that owns the video(s). Use a negative value to designate a community ID. By default, ID of the current user.
     * @param groupId ID of the community that owns the video(s).
     * @param userId ID of the user that owns the video(s). Returned if videos that are owned by the user are requested.
     * @param filters Determines which videos types will be returned in the response.
     * @param offset Offset required to return a specific subset of videos.
     * @param count Number of video records to return.
     * @param limit Number of video records to return.
     * @param step Step required to return a specific subset of videos.
     * @param hd Whether HD video or Full HD video should be returned.
     * @param adult <br/><br/> '1' — to show adult videos, '0' — to hide adult videos (default).
     * @param live Defines is only active broadcasts
     * @param tags Tags attached to video
     * @param query Search query string
     * @param sourceRef Source ref for VIDEO.TAG
     * @param isOwn Pass `1` to show only my videos
     * @param source TrackCode of video opening source.
     * @param trackCode Parameter is returned in the wall.get, wall.getById and newsfeed.get methods.
     * @param fieldsHash Hash of user video fields
     * @param sort Sort type of video.
     * @param isActive Returns last check number of viewers.
     * @param isPinned Returns pinned video.
     * @param cursor Pagination cursor
     */
    public override fun getVideos(
        ownerId: UserId?,
        groupId: UserId?,
        userId: UserId?,
        filters: List<String>?,
        offset: Int?,
        count: Int?,
        limit: Int?,
        step: Int?,
        hd: Boolean?,
        adult: Boolean?,
        live: Boolean?,
        tags: List<String>?,
        query: String?,
        sourceRef: String?,
        isOwn: Boolean?,
        source: String?,
        trackCode: String?,
        fieldsHash: String?,
        sort: VideoGetSortAlbumDto?,
        isActive: Boolean?,
        isPinned: Boolean?,
        fields: List<VideoGetVideoFieldsDto>?,
        cursor: String?,
    ): RequestSpec<VideoGetResponseDto> =
        super<CommonButtonImpl>.getVideos(
            ownerId = ownerId,
            groupId = groupId,
            userId = userId,
            filters = filters,
            offset = offset,
            count = count,
            limit = limit,
            step = step,
            hd = hd,
            adult = adult,
            live = live,
            tags = tags,
            query = query,
            sourceRef = sourceRef,
            isOwn = isOwn,
            source = source,
            trackCode = trackCode,
            fieldsHash = fieldsHash,
            sort = sort,
            isActive = isActive,
            isPinned = isPinned,
            fields = fields,
            cursor = cursor,
        )

    /**
     * Takes no parameters and reads the current child-mode flag as a BaseBoolIntDto; setChildMode
     * is the matching write.
     */
    public fun getChildMode(): RequestSpec<BaseBoolIntDto> =
        ApiRequestBuilder<BaseBoolIntDto>(
            methodName = "video.getChildMode",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type,
            ).response
        }

    /**
     * Subscribes user to album notification.
     */
    public fun subscribeToAlbum(ownerId: UserId?, albumId: Int?): RequestSpec<BaseBoolIntDto> =
        ApiRequestBuilder<BaseBoolIntDto>(
            methodName = "video.subscribeToAlbum",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type,
            ).response
        }.apply {
            // ownerId goes to putUserId with no null check, so what a null owner produces depends
            // on putUserId. albumId, in contrast, is only added when given.
            putUserId(name = "owner_id", value = ownerId)
            albumId?.let {
                putInt(name = "album_id", value = it)
            }
        }

    /**
     * Returns information about live stream spectators.
     *
     * @param videoId Stream ID (can be used instead of the 'call_id' parameter).
     * @param ownerId Stream owner ID (can be used instead of the 'call_id' parameter).
     * @param accessKey Access key for the stream (can be used instead of the 'call_id' parameter).
     * @param callId Call ID
     */
    public fun getLiveSpectators(
        videoId: Int,
        ownerId: UserId? = null,
        accessKey: String? = null,
        count: Int? = null,
        callId: String? = null,
    ): RequestSpec<VideoLiveGetSpectatorsResponseDto> =
        ApiRequestBuilder<VideoLiveGetSpectatorsResponseDto>(
            methodName = "video.liveGetSpectators",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoLiveGetSpectatorsResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoLiveGetSpectatorsResponseDto::class.java).type,
            ).response
        }.apply {
            // videoId is required and bounded at 0 or more here. markNotInterested and
            // saveInteractiveVideoHistory require at least 1 instead.
            putInt(name = "video_id", value = videoId, min = 0)
            ownerId?.let {
                putUserId(name = "owner_id", value = it)
            }
            accessKey?.let {
                putString(name = "access_key", value = it)
            }
            count?.let {
                // count is bounded to 0..1000, wider than the album listings (0..100) and
                // getVideoDiscover (0..50).
                putInt(name = "count", value = it, min = 0, max = 1000)
            }
            // video_id is always sent above, so call_id is added alongside it rather than in its
            // place.
            callId?.let {
                putString(name = "call_id", value = it)
            }
        }

    /**
     * Returns a hash to work with statistic.
     */
    public fun getStatsToken(env: VideoGetStatsTokenEnvDto?, forceRefresh: Boolean?):
            RequestSpec<VideoGetStatsTokenResponseDto> =
        ApiRequestBuilder<VideoGetStatsTokenResponseDto>(
            methodName = "video.getStatsToken",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetStatsTokenResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetStatsTokenResponseDto::class.java).type,
            ).response
        }.apply {
            env?.let {
                // The enum is sent by its value string, not its Kotlin constant name, so renaming
                // a constant does not change the request.
                putString(name = "env", value = it.value)
            }
            forceRefresh?.let {
                // Omitted when null, so the request then carries no force_refresh at all.
                putBoolean(name = "force_refresh", value = it)
            }
        }

    /**
     * Returns videos from TV channels for a device.
     *
     * @param count Number of items to return
     */
    public fun getTvRecommendations(count: Int?): RequestSpec<List<VideoCatalogBlockDto>> =
        ApiRequestBuilder<List<VideoCatalogBlockDto>>(
            methodName = "video.getTVRecommendations",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<List<VideoCatalogBlockDto>>>(
                reader,
                TypeToken.getParameterized(
                    RootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, VideoCatalogBlockDto::class.java).type,
                ).type,
            ).response
        }.apply {
            // The reply is a bare list, which is why the parser above nests a List type inside
            // RootResponseDto.
            count?.let {
                // The lower bound is 1 here, unlike the other count parameters in this file, which
                // accept 0.
                putInt(name = "count", value = it, min = 1, max = 100)
            }
        }

    /**
     * Returns some info about interactive video.
     */
    public fun getInteractiveVideoInfo(ownerId: Long, videoId: Int, accessKey: String? = null):
            RequestSpec<VideoGetInteractiveVideoInfoResponseDto> =
        ApiRequestBuilder<VideoGetInteractiveVideoInfoResponseDto>(
            methodName = "video.getInteractiveVideoInfo",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetInteractiveVideoInfoResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetInteractiveVideoInfoResponseDto::class.java).type,
            ).response
        }.apply {
            // ownerId is a raw Long sent with putLong, not a UserId as in the other methods, so
            // callers must supply the numeric form themselves.
            putLong(name = "owner_id", value = ownerId)
            putInt(name = "video_id", value = videoId, min = 0)
            accessKey?.let {
                putString(name = "access_key", value = it)
            }
        }

    /**
     * Returns a hash to work with external statistics.
     */
    public fun getExternalStatsToken(
        externalUserId: String?,
        env: VideoGetExternalStatsTokenEnvDto?,
        forceRefresh: Boolean?,
    ): RequestSpec<VideoGetExternalStatsTokenResponseDto> =
        ApiRequestBuilder<VideoGetExternalStatsTokenResponseDto>(
            methodName = "video.getExternalStatsToken",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetExternalStatsTokenResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetExternalStatsTokenResponseDto::class.java).type,
            ).response
        }.apply {
            externalUserId?.let {
                putString(name = "external_user_id", value = it)
            }
            env?.let {
                // As in getStatsToken, the enum travels as its value string.
                putString(name = "env", value = it.value)
            }
            forceRefresh?.let {
                putBoolean(name = "force_refresh", value = it)
            }
        }

    /**
     * Returns video albums owned by a user or community, always with extended info.
     *
     * @param ownerId ID of the user or community that owns the video album(s). By default, current user ID. Use a negative value to designate a community ID.
     * @param groupId Community ID (if the albums are owned by a community).
     * @param offset Offset required to return a specific subset of video albums.
     * @param count Number of video albums to return.
     * @param trackCode Tracking code.
     */
    public fun getAlbumsExtended(
        ownerId: UserId? = null,
        groupId: UserId? = null,
        offset: Int? = null,
        count: Int? = null,
        needSystem: Boolean? = null,
        groupVideoTab: Boolean? = null,
        trackCode: String? = null,
    ): RequestSpec<VideoGetAlbumsExtendedResponseDto> =
        ApiRequestBuilder<VideoGetAlbumsExtendedResponseDto>(
            methodName = "video.getAlbums",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetAlbumsExtendedResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetAlbumsExtendedResponseDto::class.java).type,
            ).response
        }.apply {
            ownerId?.let {
                putUserId(name = "owner_id", value = it)
            }
            groupId?.let {
                // group_id has a floor of 1, so a community is given by its positive ID. owner_id
                // instead uses a negative value for a community.
                putUserId(name = "group_id", value = it, min = 1)
            }
            offset?.let {
                // offset may be 0 but not negative.
                putInt(name = "offset", value = it, min = 0)
            }
            count?.let {
                putInt(name = "count", value = it, min = 0, max = 100)
            }
            // extended is pinned to true rather than taken from the caller, because the reply is
            // parsed as VideoGetAlbumsExtendedResponseDto. getAlbums calls the same
            // video.getAlbums method with extended optional and parses VideoGetAlbumsResponseDto,
            // so the two must stay paired with their own DTOs.
            putBoolean(name = "extended", value = true)
            needSystem?.let {
                putBoolean(name = "need_system", value = it)
            }
            groupVideoTab?.let {
                putBoolean(name = "group_video_tab", value = it)
            }
            trackCode?.let {
                putString(name = "track_code", value = it)
            }
        }

    /**
     * Marks a video as not interesting.
     *
     * @param ownerId ID of the user or community that owns the video. Use a negative value to designate a community ID.
     * @param videoId Video ID.
     */
    public fun markNotInterested(
        ownerId: UserId?,
        videoId: Int,
        isUnset: Boolean? = null,
        ref: String? = null,
        trackCode: String? = null,
    ): RequestSpec<BaseOkResponseDto> =
        ApiRequestBuilder<BaseOkResponseDto>(
            methodName = "video.notInterested",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type,
            ).response
        }.apply {
            // ownerId is passed straight to putUserId even when null, unlike the optional
            // parameters below.
            putUserId(name = "owner_id", value = ownerId)
            // video_id must be at least 1 here, a stricter floor than getLiveSpectators and
            // getVideoDiscover use.
            putInt(name = "video_id", value = videoId, min = 1)
            isUnset?.let {
                putBoolean(name = "is_unset", value = it)
            }
            ref?.let {
                putString(name = "ref", value = it)
            }
            trackCode?.let {
                putString(name = "track_code", value = it)
            }
        }

    /**
     * Returns video album info
     *
     * @param albumId ID of video album
     * @param ownerId ID of the user or community that owns the album.
     */
    public fun getAlbumById(
        albumId: Int,
        ownerId: UserId? = null,
        accessKey: String? = null,
    ): RequestSpec<VideoVideoAlbumFullDto> =
        ApiRequestBuilder<VideoVideoAlbumFullDto>(
            methodName = "video.getAlbumById",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoVideoAlbumFullDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoVideoAlbumFullDto::class.java).type,
            ).response
        }.apply {
            // albumId is required but sent with no bounds, unlike the video_id parameters in this
            // file.
            putInt(name = "album_id", value = albumId)
            ownerId?.let {
                putUserId(name = "owner_id", value = it)
            }
            accessKey?.let {
                putString(name = "access_key", value = it)
            }
        }

    /**
     * Builds a video.getVideoDiscover request around one video. count has the smallest cap in this
     * file (50). fields here is a list of plain strings, not VideoGetVideoFieldsDto as in
     * getVideos.
     */
    public fun getVideoDiscover(
        ownerId: UserId?,
        videoId: Int,
        accessKey: String? = null,
        offset: Int? = null,
        count: Int? = null,
        ref: String? = null,
        source: String? = null,
        trackCode: String? = null,
        needCurrent: Boolean? = null,
        fields: List<String>? = null,
    ): RequestSpec<VideoGetVideoDiscoverResponseDto> =
        ApiRequestBuilder<VideoGetVideoDiscoverResponseDto>(
            methodName = "video.getVideoDiscover",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetVideoDiscoverResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetVideoDiscoverResponseDto::class.java).type,
            ).response
        }.apply {
            // ownerId is passed without a null check, while videoId is required and must be 0 or
            // more.
            putUserId(name = "owner_id", value = ownerId)
            putInt(name = "video_id", value = videoId, min = 0)
            accessKey?.let {
                putString(name = "access_key", value = it)
            }
            offset?.let {
                putInt(name = "offset", value = it, min = 0)
            }
            count?.let {
                // With count at 0..50, a call asking for 100 items has to be split using offset.
                putInt(name = "count", value = it, min = 0, max = 50)
            }
            ref?.let {
                putString(name = "ref", value = it)
            }
            source?.let {
                putString(name = "source", value = it)
            }
            trackCode?.let {
                putString(name = "track_code", value = it)
            }
            needCurrent?.let {
                putBoolean(name = "need_current", value = it)
            }
            fields?.let {
                // Only sent when a list is given; an empty list still reaches putList.
                putList(name = "fields", value = it)
            }
        }

    /**
     * Save interactive video history
     *
     * @param ownerId Video owner ID.
     * @param videoId Video ID.
     * @param accessKey Access key for the video.
     */
    public fun saveInteractiveVideoHistory(
        ownerId: UserId?,
        videoId: Int,
        accessKey: String? = null,
        history: String? = null,
    ): RequestSpec<BaseBoolIntDto> =
        ApiRequestBuilder<BaseBoolIntDto>(
            methodName = "video.saveInteractiveVideoHistory",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type,
            ).response
        }.apply {
            // ownerId is passed without a null check; video_id must be at least 1.
            putUserId(name = "owner_id", value = ownerId)
            putInt(name = "video_id", value = videoId, min = 1)
            accessKey?.let {
                putString(name = "access_key", value = it)
            }
            history?.let {
                // history is passed through as an opaque string; no format is checked here.
                putString(name = "history", value = it)
            }
        }

    /**
     * Returns video albums owned by a user or community.
     *
     * @param ownerId ID of the user or community that owns the video album(s). By default, current user ID. Use a negative value to designate a community ID.
     * @param groupId Community ID (if the albums are owned by a community).
     * @param offset Offset required to return a specific subset of video albums.
     * @param count Number of video albums to return.
     * @param extended Show extended info.
     * @param trackCode Tracking code.
     */
    public fun getAlbums(
        ownerId: UserId? = null,
        groupId: UserId? = null,
        offset: Int? = null,
        count: Int? = null,
        extended: Boolean? = null,
        needSystem: Boolean? = null,
        groupVideoTab: Boolean? = null,
        trackCode: String? = null,
    ): RequestSpec<VideoGetAlbumsResponseDto> =
        ApiRequestBuilder<VideoGetAlbumsResponseDto>(
            methodName = "video.getAlbums",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetAlbumsResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetAlbumsResponseDto::class.java).type,
            ).response
        }.apply {
            ownerId?.let {
                putUserId(name = "owner_id", value = it)
            }
            groupId?.let {
                // As in getAlbumsExtended, group_id has a floor of 1.
                putUserId(name = "group_id", value = it, min = 1)
            }
            offset?.let {
                putInt(name = "offset", value = it, min = 0)
            }
            count?.let {
                putInt(name = "count", value = it, min = 0, max = 100)
            }
            // Passing true here still parses into VideoGetAlbumsResponseDto. getAlbumsExtended is
            // the variant that pins extended to true and parses the extended DTO.
            extended?.let {
                putBoolean(name = "extended", value = it)
            }
            needSystem?.let {
                putBoolean(name = "need_system", value = it)
            }
            groupVideoTab?.let {
                putBoolean(name = "group_video_tab", value = it)
            }
            trackCode?.let {
                putString(name = "track_code", value = it)
            }
        }

    /**
     * Writes the flag that getChildMode reads.
     */
    public fun setChildMode(state: Boolean?): RequestSpec<BaseOkResponseDto> =
        ApiRequestBuilder<BaseOkResponseDto>(
            methodName = "video.setChildMode",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type,
            ).response
        }.apply {
            // A null state sends no state parameter, so the request then carries nothing to set.
            state?.let {
                putBoolean(name = "state", value = it)
            }
        }

    /**
     * Unsubscribes user from album notification.
     */
    public fun unsubscribeFromAlbum(ownerId: UserId?, albumId: Int?): RequestSpec<BaseBoolIntDto> =
        ApiRequestBuilder<BaseBoolIntDto>(
            methodName = "video.unsubscribeFromAlbum",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type,
            ).response
        }.apply {
            // ownerId is passed without a null check; albumId is only sent when given, mirroring
            // subscribeToAlbum.
            putUserId(name = "owner_id", value = ownerId)
            albumId?.let {
                putInt(name = "album_id", value = it)
            }
        }

    /**
     * Clears viewing history records.
     */
    public fun clearViewingHistory(): RequestSpec<BaseOkResponseDto> =
        ApiRequestBuilder<BaseOkResponseDto>(
            methodName = "video.clearViewingHistoryRecords",
        ) { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type,
            ).response
        }
}
