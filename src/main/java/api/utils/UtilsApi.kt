/*
 * Declares the utils.checkUserName and utils.guessUserSex VK API calls and builds their requests
 * in a shared defaults object. Each builder creates an ApiRequest with the method name and a
 * parser, adds first_name, last_name and full_name only for arguments that are not null, and
 * returns the request without sending it. When a response arrives, the parser passes the
 * JsonReader to the shared Gson instance with an ApiResponse type parameterized by the target DTO,
 * and returns that wrapper's response field.
 */
package api.utils

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder

public interface UtilsApi {
    public fun utilsCheckUserName(firstName: String? = null, lastName: String? = null, fullName: String? = null): ApiCall<BaseOkResponseDto>
    public fun utilsGuessUserSex(firstName: String? = null, lastName: String? = null, fullName: String? = null): ApiCall<UtilsGuessUserSexResponseDto>

    // Request builders shared by UtilsApi implementations; only non-null names are sent.
    public object UtilsApiDefaults {
        // If all three names are null, the request carries only its method name. If only lastName
        // is given, only last_name is added.
        fun checkUserNameRequest(api: UtilsApi, firstName: String?, lastName: String?, fullName: String?): ApiCall<BaseOkResponseDto> {
            // The parser lambda is stored with the request and runs only when a response is
            // parsed.
            val call = ApiRequest<BaseOkResponseDto>(method = "utils.checkUserName", parser = {
                parseCheckUserName(it)
            })
            firstName?.let {
                call.addParam("first_name", it)
            }
            lastName?.let {
                call.addParam("last_name", it)
            }
            fullName?.let {
                call.addParam("full_name", it)
            }
            return call
        }

        fun guessUserSexRequest(api: UtilsApi, firstName: String?, lastName: String?, fullName: String?): ApiCall<UtilsGuessUserSexResponseDto> {
            val call = ApiRequest<UtilsGuessUserSexResponseDto>(method = "utils.guessUserSex", parser = {
                parseGuessUserSex(it)
            })
            firstName?.let {
                call.addParam("first_name", it)
            }
            lastName?.let {
                call.addParam("last_name", it)
            }
            fullName?.let {
                call.addParam("full_name", it)
            }
            return call
        }

        private fun parseCheckUserName(json: com.google.gson.stream.JsonReader): BaseOkResponseDto {
            // getParameterized builds the runtime type ApiResponse<BaseOkResponseDto>, so Gson can
            // fill the generic response field. The cast is unchecked because fromJson is given a
            // star-projected type argument.
            @Suppress("UNCHECKED_CAST") return (GsonHolder.gson.fromJson<ApiResponse<*>>(
                json, com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
            ) as ApiResponse<BaseOkResponseDto>).response
        }

        private fun parseGuessUserSex(json: com.google.gson.stream.JsonReader): UtilsGuessUserSexResponseDto {
            @Suppress("UNCHECKED_CAST") return (GsonHolder.gson.fromJson<ApiResponse<*>>(
                json, com.google.gson.reflect.TypeToken.getParameterized(ApiResponse::class.java, UtilsGuessUserSexResponseDto::class.java).type
            ) as ApiResponse<UtilsGuessUserSexResponseDto>).response
        }
    }
}
