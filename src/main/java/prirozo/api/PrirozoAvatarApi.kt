/*
 * Declares the prirozo avatar call and builds its request: the method name, only the arguments
 * that were given, and a parser that unwraps the JSON reply.
 */
package prirozo.api

import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.common.api.generated.ApiCall
import com.vk.api.generated.prirozo.dto.PrirozoGetAvatarResponseDto
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

interface PrirozoAvatarApi {
    /**
     * Every argument defaults to null, which leaves that parameter out of the request entirely.
     */
    fun getAvatar(
        avatarId: String? = null,
        userId: UserId? = null,
        isSuggested: Boolean? = null
    ): ApiCall<PrirozoGetAvatarResponseDto>

    companion object {
        fun buildGetAvatarRequest(
            prirozoAvatarApi: PrirozoAvatarApi,
            avatarId: String?,
            userId: UserId?,
            isSuggested: Boolean?
        ): ApiCall<PrirozoGetAvatarResponseDto> {
            // Calls prirozo.getAvatar and parses the raw reply with parseGetAvatarResponse.
            return ApiRequest<PrirozoGetAvatarResponseDto>("prirozo.getAvatar") { r ->
                this.parseGetAvatarResponse(r)
            }.apply {
                // Each parameter is added only when it is non-null, so a call with no arguments
                // sends the bare method name.
                avatarId?.let { this.addStringParam("avatar_id", it) }
                userId?.let { this.addUserIdParam("user_id", it, 0L) }
                isSuggested?.let { this.addBooleanParam("is_suggested", it) }
            }
        }

        // Gson cannot recover a generic type from a class literal, so the parameterized type
        // ApiResponse<PrirozoGetAvatarResponseDto> is built explicitly.
        private fun parseGetAvatarResponse(r: JsonReader): PrirozoGetAvatarResponseDto {
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                PrirozoGetAvatarResponseDto::class.java
            ).getType()
            val response = GsonHolder.gson
                .fromJson(r, type) as ApiResponse<PrirozoGetAvatarResponseDto>
            // Only the inner response payload is returned; the outer wrapper is discarded.
            return response.response
        }
    }
}
