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
     * Builders for the shared calls.
     */
    object ApiMethodsCalls {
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
            albumId?.let { request.putUserIdParam("album_id", it) }
            targetId?.let { request.putUserIdParam("target_id", it) }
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

        private fun parseGetResponse(src: JsonReader): VideoGetResponseDto =
            GsonHolder.gson.fromJson<RootResponseDto<VideoGetResponseDto>>(
                src,
                TypeToken.getParameterized(RootResponseDto::class.java, VideoGetResponseDto::class.java).type
            ).response
    }
}
