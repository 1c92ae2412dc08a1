/*
 * Declares the video API calls and builds each one as an ApiRequestBuilder that carries a server
 * method name and a response parser. Each builder copies only its non-null arguments into named
 * request parameters, so a null argument leaves that parameter out, while a few parameters are
 * always added. Each parser reads the JSON with the shared Gson instance into a RootResponseDto
 * envelope typed for that call and returns only its response field. The VideoApiFactory
 * implementation forwards every method here and passes itself as the video argument.
 */
package video.api

import app.api.ApiMethods
import app.api.request.ApiRequestBuilder
import com.vk.internal.api.RootResponseDto
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.video.dto.VideoGetAlbumsExtendedResponseDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetExternalStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenEnvDto
import com.vk.api.generated.video.dto.VideoGetStatsTokenResponseDto
import com.vk.api.generated.video.dto.VideoGetVideoDiscoverResponseDto
import com.vk.api.generated.video.dto.VideoSearchExtendedFiltersDto
import com.vk.api.generated.video.dto.VideoSearchExtendedResponseDto
import com.vk.api.generated.video.dto.VideoSearchExtendedSortDto
import com.vk.api.generated.video.dto.VideoVideoLiveStatusItemDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder

/**
 * Default nulls let callers name only the parameters they need. The factory also overrides
 * getVideos without it being declared here, so that method comes from ApiMethods.
 */
interface VideoApi : ApiMethods {
    fun videoGetAlbumsExtended(
        ownerId: UserId? = null,
        groupId: UserId? = null,
        offset: Int? = null,
        count: Int? = null,
        needSystem: Boolean? = null,
    ): ApiCall<VideoGetAlbumsExtendedResponseDto>

    /**
     * No defaults here: each argument must be given, though a null still leaves its parameter out
     * of the request.
     */
    fun getExternalStatsToken(
        externalUserId: String?,
        env: VideoGetExternalStatsTokenEnvDto?,
        forceRefresh: Boolean?,
    ): ApiCall<VideoGetExternalStatsTokenResponseDto>

    /**
     * videoIds has no null form, so the video_ids parameter is always written.
     */
    fun getLiveStatus(videoIds: List<String>): ApiCall<List<VideoVideoLiveStatusItemDto>>

    fun getStatsToken(
        env: VideoGetStatsTokenEnvDto?,
        forceRefresh: Boolean?,
    ): ApiCall<VideoGetStatsTokenResponseDto>

    /**
     * ownerId and videoId are the only required arguments, and they are always written to the
     * request.
     */
    fun videoGetVideoDiscover(
        ownerId: UserId,
        videoId: Int,
        accessKey: String? = null,
        offset: Int? = null,
        count: Int? = null,
        ref: String? = null,
        source: String? = null,
        trackCode: String? = null,
        needCurrent: Boolean? = null,
        fields: List<String>? = null,
    ): ApiCall<VideoGetVideoDiscoverResponseDto>

    fun markNotInterested(
        userId: UserId,
        videoId: Int,
        isUnset: Boolean?,
    ): ApiCall<BaseOkResponseDto>

    /**
     * Every argument is optional; whatever is passed, the built request still carries
     * extended=true.
     */
    fun videoSearchExtended(
        q: String? = null,
        sort: VideoSearchExtendedSortDto? = null,
        hd: Int? = null,
        adult: Boolean? = null,
        live: Boolean? = null,
        filters: List<VideoSearchExtendedFiltersDto>? = null,
        searchOwn: Boolean? = null,
        ugcOnly: Boolean? = null,
        offset: Int? = null,
        longer: Int? = null,
        shorter: Int? = null,
        count: Int? = null,
        date: Int? = null,
        ownerId: UserId? = null,
        unitedVideoOnly: Boolean? = null,
        fields: List<String>? = null,
    ): ApiCall<VideoSearchExtendedResponseDto>

    /**
     * Request builders shared by VideoApi implementations. Each one returns the ApiRequestBuilder
     * itself as the ApiCall, with its parser already attached.
     */
    object VideoApiCalls {
        fun getVideos(
            video: VideoApi,
            ownerId: UserId?,
            albumId: UserId?,
            targetId: UserId?,
            videoIds: List<String>?,
            offset: Int?,
            count: Int?,
            longer: Int?,
            shorter: Int?,
            adult: Boolean?,
            live: Boolean?,
            searchOwn: Boolean?,
            fields: List<String>?,
            q: String?,
            ref: String?,
            ugcOnly: Boolean?,
            source: String?,
            trackCode: String?
        ): ApiCall<VideoGetResponseDto> {
            // Forwards every argument by name to ApiMethods.ApiMethodsCalls.getVideos, so the
            // request for this call is built there.
            return ApiMethods.ApiMethodsCalls.getVideos(
                video = video,
                ownerId = ownerId,
                albumId = albumId,
                targetId = targetId,
                videoIds = videoIds,
                offset = offset,
                count = count,
                longer = longer,
                shorter = shorter,
                adult = adult,
                live = live,
                searchOwn = searchOwn,
                fields = fields,
                q = q,
                ref = ref,
                ugcOnly = ugcOnly,
                source = source,
                trackCode = trackCode
            )
        }

        fun buildGetAlbumsExtendedCall(
            video: VideoApi,
            ownerId: UserId?,
            groupId: UserId?,
            offset: Int?,
            count: Int?,
            needSystem: Boolean?
        ): ApiCall<VideoGetAlbumsExtendedResponseDto> {
            // The lambda given here turns the server's JSON into the call's result.
            val request = ApiRequestBuilder("video.getAlbums") { it -> parseGetAlbumsExtendedResponse(it) }
            ownerId?.let { request.putUserIdParam("owner_id", it) }
            groupId?.let { request.putUserIdParam("group_id", it, 1L) }
            offset?.let { request.putIntParam("offset", it, 0) }
            // count goes to putIntParam with 0 and 100 as extra arguments, while offset only gets
            // 0.
            count?.let { request.putIntParam("count", it, 0, 100) }
            // Written unconditionally, which matches the extended response type this call parses.
            request.putBoolParam("extended", true)
            needSystem?.let { request.putBoolParam("need_system", it) }
            return request
        }

        // Gson needs a full parameterized type because generics are erased at runtime. The
        // RootResponseDto envelope is unwrapped, and only its response field is returned.
        private fun parseGetAlbumsExtendedResponse(src: JsonReader): VideoGetAlbumsExtendedResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetAlbumsExtendedResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetAlbumsExtendedResponseDto::class.java).type
            ).response

        fun buildGetExternalStatsTokenCall(
            video: VideoApi,
            externalUserId: String?,
            env: VideoGetExternalStatsTokenEnvDto?,
            forceRefresh: Boolean?
        ): ApiCall<VideoGetExternalStatsTokenResponseDto> {
            val request = ApiRequestBuilder("video.getExternalStatsToken") { it -> parseExternalStatsTokenResponse(it) }
            externalUserId?.let { request.putStringParam("external_user_id", it) }
            // Enum arguments are sent as their value field, not as the enum name.
            env?.let { request.putStringParam("env", it.value) }
            forceRefresh?.let { request.putBoolParam("force_refresh", it) }
            return request
        }

        // Uses the same envelope unwrapping as the albums parser, typed for the external stats
        // token response.
        private fun parseExternalStatsTokenResponse(src: JsonReader): VideoGetExternalStatsTokenResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetExternalStatsTokenResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetExternalStatsTokenResponseDto::class.java).type
            ).response

        // No optional parameters: the id list makes up the whole request.
        fun buildGetLiveStatusCall(video: VideoApi, videoIds: List<String>): ApiCall<List<VideoVideoLiveStatusItemDto>> {
            val request = ApiRequestBuilder("video.getLiveStatus") { it -> parseLiveStatusResponse(it) }
            request.putListParam("video_ids", videoIds)
            return request
        }

        // Nested type token for RootResponseDto<List<VideoVideoLiveStatusItemDto>>; a raw List would
        // give untyped elements.
        private fun parseLiveStatusResponse(src: JsonReader): List<VideoVideoLiveStatusItemDto> =
            GsonHolder.gson.fromJson<RootResponseDto<List<VideoVideoLiveStatusItemDto>>>(
                src,
                TypeToken.getParameterized(
                    RootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, VideoVideoLiveStatusItemDto::class.java).type
                ).type
            ).response

        fun buildGetStatsTokenCall(
            video: VideoApi,
            env: VideoGetStatsTokenEnvDto?,
            forceRefresh: Boolean?
        ): ApiCall<VideoGetStatsTokenResponseDto> {
            val request = ApiRequestBuilder("video.getStatsToken") { it -> parseStatsTokenResponse(it) }
            // The same value-field rule as getExternalStatsToken applies, for this call's own env
            // type.
            env?.let { request.putStringParam("env", it.value) }
            forceRefresh?.let { request.putBoolParam("force_refresh", it) }
            return request
        }

        // Unwraps the envelope for the stats token response.
        private fun parseStatsTokenResponse(src: JsonReader): VideoGetStatsTokenResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetStatsTokenResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetStatsTokenResponseDto::class.java).type
            ).response

        fun buildGetVideoDiscoverCall(
            video: VideoApi,
            ownerId: UserId,
            videoId: Int,
            accessKey: String?,
            offset: Int?,
            count: Int?,
            ref: String?,
            source: String?,
            trackCode: String?,
            needCurrent: Boolean?,
            fields: List<String>?
        ): ApiCall<VideoGetVideoDiscoverResponseDto> {
            val request = ApiRequestBuilder("video.getVideoDiscover") { it -> parseVideoDiscoverResponse(it) }
            // Required arguments are written directly, without a null check. video_id gets 0 as
            // its extra argument, and count further down gets 0 and 50.
            request.putUserIdParam("owner_id", ownerId)
            request.putIntParam("video_id", videoId, 0)
            accessKey?.let { request.putStringParam("access_key", it) }
            offset?.let { request.putIntParam("offset", it, 0) }
            count?.let { request.putIntParam("count", it, 0, 50) }
            ref?.let { request.putStringParam("ref", it) }
            source?.let { request.putStringParam("source", it) }
            trackCode?.let { request.putStringParam("track_code", it) }
            needCurrent?.let { request.putBoolParam("need_current", it) }
            // A null fields list leaves the parameter out, while an empty list is still handed to
            // putListParam.
            fields?.let { request.putListParam("fields", it) }
            return request
        }

        // Unwraps the envelope for the discover response.
        private fun parseVideoDiscoverResponse(src: JsonReader): VideoGetVideoDiscoverResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetVideoDiscoverResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetVideoDiscoverResponseDto::class.java).type
            ).response

        fun buildNotInterestedCall(
            video: VideoApi,
            userId: UserId,
            videoId: Int,
            isUnset: Boolean?
        ): ApiCall<BaseOkResponseDto> {
            val request = ApiRequestBuilder("video.notInterested") { it -> parseOkResponse(it) }
            // userId is sent under the owner_id key, the same key getVideoDiscover uses for its
            // owner.
            request.putUserIdParam("owner_id", userId)
            // video_id gets 1 as its extra argument here, where getVideoDiscover passes 0.
            request.putIntParam("video_id", videoId, 1)
            isUnset?.let { request.putBoolParam("is_unset", it) }
            return request
        }

        // Generic ok-response parser. It keeps only the envelope's response field.
        private fun parseOkResponse(src: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
            ).response

        fun buildSearchExtendedCall(
            video: VideoApi,
            q: String?,
            sort: VideoSearchExtendedSortDto?,
            hd: Int?,
            adult: Boolean?,
            live: Boolean?,
            filters: List<VideoSearchExtendedFiltersDto>?,
            searchOwn: Boolean?,
            ugcOnly: Boolean?,
            offset: Int?,
            longer: Int?,
            shorter: Int?,
            count: Int?,
            date: Int?,
            ownerId: UserId?,
            unitedVideoOnly: Boolean?,
            fields: List<String>?
        ): ApiCall<VideoSearchExtendedResponseDto> {
            // The server method is video.search; the extended form comes from the flag written
            // below.
            val request = ApiRequestBuilder("video.search") { it -> parseSearchExtendedResponse(it) }
            q?.let { request.putStringParam("q", it) }
            // sort is sent as the int from its value field.
            sort?.let { request.putIntParam("sort", it.value) }
            hd?.let { request.putIntParam("hd", it) }
            adult?.let { request.putBoolParam("adult", it) }
            live?.let { request.putBoolParam("live", it) }
            // filters are first mapped to their value fields, so a two-element list becomes a list
            // of two values; a null list skips both the mapping and the parameter.
            filters?.map { it.value }?.let { request.putListParam("filters", it) }
            searchOwn?.let { request.putBoolParam("search_own", it) }
            ugcOnly?.let { request.putBoolParam("ugc_only", it) }
            offset?.let { request.putIntParam("offset", it, 0) }
            longer?.let { request.putIntParam("longer", it, 0) }
            shorter?.let { request.putIntParam("shorter", it, 0) }
            // count gets 0 and 200 as extra arguments, and offset, longer, shorter and date each
            // get 0.
            count?.let { request.putIntParam("count", it, 0, 200) }
            request.putBoolParam("extended", true)
            date?.let { request.putIntParam("date", it, 0) }
            ownerId?.let { request.putUserIdParam("owner_id", it) }
            unitedVideoOnly?.let { request.putBoolParam("united_video_only", it) }
            fields?.let { request.putListParam("fields", it) }
            return request
        }

        // Unwraps the envelope for the search response.
        private fun parseSearchExtendedResponse(src: JsonReader): VideoSearchExtendedResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoSearchExtendedResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoSearchExtendedResponseDto::class.java).type
            ).response
    }
}
