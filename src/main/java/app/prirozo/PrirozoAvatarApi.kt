/*
 * Builds the prirozo.getAvatar call. The JSON reply is parsed with Gson as a RootResponseDto
 * wrapper, and its response field is returned, throwing if that field is null.
 */
package app.prirozo

import app.api.request.ApiRequestBuilder
import app.api.request.RootResponseDto
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.prirozo.dto.PrirozoGetAvatarResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder

interface PrirozoAvatarApi {
    fun prirozoGetAvatar(
        avatarId: String? = null,
        userId: UserId? = null,
    ): ApiCall<PrirozoGetAvatarResponseDto> = ApiRequestBuilder<PrirozoGetAvatarResponseDto>("prirozo.getAvatar") { reader ->
        GsonHolder.gson.fromJson<RootResponseDto<PrirozoGetAvatarResponseDto>>(
            reader,
            TypeToken.getParameterized(RootResponseDto::class.java, PrirozoGetAvatarResponseDto::class.java).type
        ).response!!
    }.apply {
        // Both parameters are optional and are added only when non-null, so with neither the
        // request carries no parameters.
        if (avatarId != null) {
            putStringParam("avatar_id", avatarId)
        }
        if (userId != null) {
            putUserIdParam("user_id", userId, 0L)
        }
    }
}
