/*
 * Builds calls that add or remove a fave video, as default interface methods that every
 * implementation inherits. Each passes the method name to ApiRequestBuilder with a parser that
 * unwraps the response field from a RootResponseDto, then adds the parameters.
 */
package fave

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import app.api.request.ApiRequestBuilder
import com.vk.internal.api.RootResponseDto

interface FaveApi {
    fun faveAddVideo(owner: UserId, id: Int, accessKey: String? = null, ref: String? = null, source: String? = null): ApiCall<BaseOkResponseDto> {
        // The JSON is parsed as RootResponseDto wrapping BaseOkResponseDto, and only its response
        // field is returned.
        return ApiRequestBuilder("fave.addVideo") { responseJs ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(responseJs, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
        }.apply {
            this.putUserIdParam("owner_id", owner)
            this.putIntParam("id", id)
            // Null optional values are left out of the request rather than sent empty.
            accessKey?.let { this.putStringParam("access_key", it) }
            ref?.let { this.putStringParam("ref", it) }
            source?.let { this.putStringParam("source", it) }
        }
    }

    /**
     * Same parameters as faveAddVideo except that no access key can be given.
     */
    fun faveRemoveVideo(owner: UserId, id: Int, ref: String? = null, source: String? = null): ApiCall<BaseOkResponseDto> {
        // Uses the same envelope parsing as faveAddVideo.
        return ApiRequestBuilder("fave.removeVideo") { responseJs ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(responseJs, TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type).response
        }.apply {
            this.putUserIdParam("owner_id", owner)
            this.putIntParam("id", id)
            ref?.let { this.putStringParam("ref", it) }
            source?.let { this.putStringParam("source", it) }
        }
    }
}
