/*
 * Builds two calls for the restore method group: one reads the details behind an instant-auth
 * notification code, the other answers it. Both are default interface methods, so an empty
 * implementation is enough. Each wraps an ApiRequest whose parser closure reads the reply with the
 * shared Gson instance into an ApiResponse of the result type and returns only its response field.
 * Parameters are attached through apply after the request is built.
 */
package app.restore2

import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import li.GsonTypeFactory

interface RestoreApi {

    fun getInstantAuthInfo(code: Int): ApiCall<RestoreGetInstantAuthByNotifyInfoResponseDto> {
        // The parameterized type is passed so Gson knows the response field's DTO type, which the
        // raw ApiResponse class alone loses to erasure.
        return ApiRequest<RestoreGetInstantAuthByNotifyInfoResponseDto>(
            "restore.getInstantAuthByNotifyInfo",
        ) { parser ->
            GsonHolder.Holder.gson().fromJson<ApiResponse<RestoreGetInstantAuthByNotifyInfoResponseDto>>(
                parser,
                GsonTypeFactory.getParameterized(
                    ApiResponse::class.java,
                    RestoreGetInstantAuthByNotifyInfoResponseDto::class.java,
                ).type,
            ).response
        }.apply { addParam("code", code, 1) }
    }

    fun confirmInstantAuthByNotify(
        code: Int,
        isConfirmed: RestoreConfirmInstantAuthByNotifyIsConfirmedDto?,
    ): ApiCall<Int> {
        // javaObjectType yields the boxed Integer, since a generic type argument cannot be the
        // primitive int.
        return ApiRequest<Int>("restore.confirmInstantAuthByNotify") { parser ->
            GsonHolder.Holder.gson().fromJson<ApiResponse<Int>>(
                parser,
                GsonTypeFactory.getParameterized(
                    ApiResponse::class.java,
                    Int::class.javaObjectType,
                ).type,
            ).response
        }.apply {
            addParam("code", code, 1)
            // A null isConfirmed leaves is_confirmed out of the request entirely.
            isConfirmed?.let { addParam("is_confirmed", it.value) }
        }
    }
}
