/*
 * Builds request objects for two messages methods about whether a group may message a user. Each
 * method creates an ApiRequest named after the remote method and attaches a parser that unwraps
 * the response envelope. It then adds the required IDs and adds each optional parameter only when
 * it is non-null. The request is returned as an ApiCall.
 */
package messages

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.messages.dto.MessagesIsMessagesFromGroupAllowedResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken

interface MessagesGroupApi {
  fun isMessagesFromGroupAllowed(
    group_id: UserId,
    user_id: UserId,
    intents: List<String>? = null,
    subscribe_ids: List<Int>? = null
  ): ApiCall<MessagesIsMessagesFromGroupAllowedResponseDto> {
    val request = ApiRequest("messages.isMessagesFromGroupAllowed") {
      // Parses the raw body as ApiResponse of the DTO type, built at runtime because generic type
      // arguments are erased, and yields only its response field.
      GsonHolder.gson.fromJson<ApiResponse<MessagesIsMessagesFromGroupAllowedResponseDto>>(
          it,
          TypeToken.getParameterized(
              ApiResponse::class.java,
              MessagesIsMessagesFromGroupAllowedResponseDto::class.java
          ).type
      ).response
    }
    request.addUserId("group_id", group_id, 1L)
    request.addUserId("user_id", user_id, 1L)
    // A null argument leaves the parameter out of the request instead of sending an empty value.
    if (intents != null) {
      request.addList("intents", intents)
    }
    if (subscribe_ids != null) {
      request.addList("subscribe_ids", subscribe_ids)
    }
    return request
  }

  fun allowMessagesFromGroup(
    group_id: UserId,
    user_id: UserId? = null,
    key: String? = null,
    app_id: Int? = null,
    intents: List<String>? = null,
    subscribe_ids: List<Int>? = null
  ): ApiCall<BaseOkResponseDto> {
    val request = ApiRequest("messages.allowMessagesFromGroup") {
      GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(
          it,
          TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
      ).response
    }
    request.addUserId("group_id", group_id, 1L)
    if (user_id != null) {
      request.addUserId("user_id", user_id, 0L)
    }
    if (key != null) {
      // The key is passed to addString with a maxLength of 256.
      request.addString("key", key, maxLength = 256)
    }
    if (app_id != null) {
      request.addInt("app_id", app_id, 0)
    }
    if (intents != null) {
      request.addList("intents", intents)
    }
    if (subscribe_ids != null) {
      request.addList("subscribe_ids", subscribe_ids)
    }
    return request
  }
}
