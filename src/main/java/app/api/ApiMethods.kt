/*
 * Builds video.get requests for the video screens. The abstract getVideos takes the full set of
 * search and filter arguments. The default getVideos covers lookups by id or by album.
 * ApiMethodsCalls.getVideos fills in the full set. Both builders turn each non-null argument into
 * one request parameter and read the reply with parseGetResponse, so both return the same
 * VideoGetResponseDto. Only the ApiMethodsCalls builder always adds extended=true.
 */
package app.api

import app.api.request.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.video.dto.VideoGetResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/**
 * API methods shared by the generated service interfaces. Arguments left null are left out of the
 * request.
 */
interface ApiMethods {
    /**
     * Its arguments match those of ApiMethodsCalls.getVideos after the leading service argument,
     * in the same order.
     */
    fun getVideos(
        ownerId: UserId? = null,
        albumId: UserId? = null,
        targetId: UserId? = null,
        videoIds: List<String>? = null,
        offset: Int? = null,
        count: Int? = null,
        longer: Int? = null,
        shorter: Int? = null,
        adult: Boolean? = null,
        live: Boolean? = null,
        searchOwn: Boolean? = null,
        fields: List<String>? = null,
        q: String? = null,
        ref: String? = null,
        ugcOnly: Boolean? = null,
        source: String? = null,
        trackCode: String? = null,
    ): ApiCall<VideoGetResponseDto>

    /**
     * The video list as the player and author screens ask for it: videos by their full ids, or an
     * owner's album. A user's videos go by [videoOwnerId], a community's by [groupId] (both
     * positive); [extendedFieldsFromCode] are the owner fields asked for with [extended].
     */
    fun getVideos(
        videos: List<String>? = null,
        ownerId: UserId? = null,
        videoOwnerId: UserId? = null,
        groupId: UserId? = null,
        albumId: Int? = null,
        count: Int? = null,
        offset: Int? = null,
        extended: Boolean? = null,
        extendedFieldsFromCode: List<String>? = null,
    ): ApiCall<VideoGetResponseDto> {
        // The builder itself is returned as the ApiCall, and the lambda turns the JSON reply into
        // the DTO when the call runs.
        val request = ApiRequestBuilder("video.get") { it -> ApiMethodsCalls.parseGetResponse(it) }
        // ownerId, videoOwnerId and groupId all write the same owner_id key.
        ownerId?.let { request.putUserIdParam("owner_id", it) }
        videoOwnerId?.let { request.putUserIdParam("owner_id", it) }
        // Communities go as negative owner ids, so a groupId whose value is 42 is sent as owner_id
        // "-42".
        groupId?.let { request.putStringParam("owner_id", (-it.value).toString()) }
        videos?.let { request.putListParam("videos", it) }
        albumId?.let { request.putIntParam("album_id", it) }
        count?.let { request.putIntParam("count", it, 0) }
        offset?.let { request.putIntParam("offset", it, 0) }
        extended?.let { request.putBoolParam("extended", it) }
        extendedFieldsFromCode?.let { request.putListParam("fields", it) }
        return request
    }

    /**
     * Builders for the shared calls.
     */
    object ApiMethodsCalls {
        /**
         * Each non-null argument becomes one parameter under its snake_case key, so searchOwn
         * becomes search_own and trackCode becomes track_code.
         */
        fun getVideos(
            video: ApiMethods,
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
            val request = ApiRequestBuilder("video.get") { it -> parseGetResponse(it) }
            ownerId?.let { request.putUserIdParam("owner_id", it) }
            // Here albumId is a UserId put with putUserIdParam, while the default getVideos takes
            // it as an Int.
            albumId?.let { request.putUserIdParam("album_id", it) }
            targetId?.let { request.putUserIdParam("target_id", it) }
            // videoIds use the key "videos", the same key the default builder fills from its
            // videos list.
            videoIds?.let { request.putListParam("videos", it) }
            offset?.let { request.putIntParam("offset", it, 0) }
            count?.let { request.putIntParam("count", it, 0) }
            longer?.let { request.putIntParam("longer", it, 0) }
            shorter?.let { request.putIntParam("shorter", it, 0) }
            adult?.let { request.putBoolParam("adult", it) }
            live?.let { request.putBoolParam("live", it) }
            searchOwn?.let { request.putBoolParam("search_own", it) }
            // The response carries profiles and groups, so the extended form is always asked for.
            request.putBoolParam("extended", true)
            fields?.let { request.putListParam("fields", it) }
            q?.let { request.putStringParam("q", it) }
            ref?.let { request.putStringParam("ref", it) }
            ugcOnly?.let { request.putBoolParam("ugc_only", it) }
            source?.let { request.putStringParam("source", it) }
            trackCode?.let { request.putStringParam("track_code", it) }
            return request
        }

        /**
         * The generic type is built at run time because type erasure would otherwise lose
         * VideoGetResponseDto. Gson reads the whole root object and only its response field is
         * returned. Both builders use this parser.
         */
        internal fun parseGetResponse(src: JsonReader): VideoGetResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetResponseDto::class.java).type
            ).response
    }
}
