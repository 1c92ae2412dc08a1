/*
 * Builds ApiCall requests for storage.get, storage.getKeys and storage.set as default interface
 * methods. Each method creates an ApiRequest whose parser reads the JSON with the shared Gson
 * instance into an ApiResponse of the matching type and returns its response field. It then adds
 * only the parameters that were passed, because ?.let skips null arguments. The request is
 * returned without being run.
 */
package storage

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.storage.dto.StorageValueDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder

interface StorageApi {
    fun get(key: String? = null, keys: List<String>? = null, userId: UserId? = null, appId: Int? = null): ApiCall<List<StorageValueDto>> {
        val request = ApiRequest("storage.get") {
            // Because generic arguments are erased at runtime, TypeToken.getParameterized builds
            // the full nested type ApiResponse<List<StorageValueDto>>; a plain class would lose
            // the element type.
            GsonHolder.gson.fromJson<ApiResponse<List<StorageValueDto>>>(
                it,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    TypeToken.getParameterized(List::class.java, StorageValueDto::class.java).type,
                ).type,
            ).response
        }
        // key and keys are independent, so passing both sends both. The key string is capped at
        // maxLength 100.
        key?.let { request.addStringParam("key", it, maxLength = 100) }
        keys?.let { request.addListParam("keys", it) }
        userId?.let { request.addUserIdParam("user_id", it, 0L) }
        appId?.let { request.addIntParam("app_id", it, 0) }
        return request
    }

    fun getKeys(userId: UserId? = null, appId: Int? = null, offset: Int? = null, count: Int? = null): ApiCall<List<String>> {
        val request = ApiRequest("storage.getKeys") {
            GsonHolder.gson.fromJson<ApiResponse<List<String>>>(
                it,
                TypeToken.getParameterized(
                    ApiResponse::class.java,
                    TypeToken.getParameterized(List::class.java, String::class.java).type,
                ).type,
            ).response
        }
        userId?.let { request.addUserIdParam("user_id", it, 0L) }
        appId?.let { request.addIntParam("app_id", it, 0) }
        offset?.let { request.addIntParam("offset", it, 0) }
        // Only count goes through addBoundedIntParam, with the limits 0 and 1000.
        count?.let { request.addBoundedIntParam("count", it, 0, 1000) }
        return request
    }

    fun set(key: String, value: String? = null, userId: UserId? = null, appId: Int? = null): ApiCall<BaseOkResponseDto> {
        val request = ApiRequest("storage.set") {
            GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(
                it,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type,
            ).response
        }
        // key is the one required parameter and is always added; value is optional.
        request.addStringParam("key", key, maxLength = 100)
        value?.let { request.addStringParam("value", it) }
        userId?.let { request.addUserIdParam("user_id", it, 0L) }
        appId?.let { request.addIntParam("app_id", it, 0) }
        return request
    }
}
