/*
 * Builds request specs for adding a video to favorites and removing it, as default interface
 * methods. Each method creates an ApiRequestBuilder with the API method name and a parser, then
 * adds owner_id and id and puts each optional string only when it is non-null. Both parsers read
 * the response with Gson as a RootResponseDto parameterized with BaseOkResponseDto, then cast its
 * response field to that type.
 */
package app.fave.api

import api.request.RequestSpec
import app.requests.ApiRequestBuilder
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto
import com.google.gson.stream.JsonReader
import com.google.gson.reflect.TypeToken

interface FaveVideoApi {
    fun faveRemoveVideo(
        ownerId: UserId,
        videoId: Int,
        ref: String? = null,
        source: String? = null
    ): RequestSpec<BaseOkResponseDto> {
        return ApiRequestBuilder(
            "fave.removeVideo",
            { reader -> parseRemoveVideoResponse(reader) }
        ).apply {
            // Параметры запроса:
            putUserId("owner_id", ownerId)
            putInt("id", videoId)

            // Опциональные параметры
            ref?.let { putString("ref", it) }
            source?.let { putString("source", it) }
        }
    }

    fun faveAddVideo(
        ownerId: UserId,
        videoId: Int,
        accessKey: String? = null,
        ref: String? = null,
        source: String? = null
    ): RequestSpec<BaseOkResponseDto> {
        return ApiRequestBuilder(
            "fave.addVideo",
            { reader -> parseAddVideoResponse(reader) }
        ).apply {
            // Параметры запроса:
            putUserId("owner_id", ownerId)
            putInt("id", videoId)

            // Опциональные параметры
            accessKey?.let { putString("access_key", it) }
            ref?.let { putString("ref", it) }
            source?.let { putString("source", it) }
        }
    }

    private fun parseAddVideoResponse(reader: JsonReader): BaseOkResponseDto {
        // The parameterized type gives Gson the generic argument of RootResponseDto, which a plain
        // class token loses to erasure.
        val type = TypeToken.getParameterized(
            RootResponseDto::class.java,
            BaseOkResponseDto::class.java
        )
        val response = GsonHolder.gson.fromJson<RootResponseDto<*>>(reader, type.getType())
        return response.response as BaseOkResponseDto
    }

    private fun parseRemoveVideoResponse(reader: JsonReader): BaseOkResponseDto {
        val type = TypeToken.getParameterized(
            RootResponseDto::class.java,
            BaseOkResponseDto::class.java
        )
        val response = GsonHolder.gson.fromJson<RootResponseDto<*>>(reader, type.getType())
        return response.response as BaseOkResponseDto
    }
}
