/*
 * Wraps app-related API methods as default interface methods, each returning an ApiCall built by
 * ApiRequest from a method name and a parser. The parser runs Gson over the raw JSON, reads it as
 * an ApiResponse wrapping the method's DTO and returns that wrapper's response field. The apply
 * block then adds the request parameters. Nullable parameters are added only when a value is
 * given, so omitted ones do not appear in the request.
 */
package app.api

import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import com.vk.api.generated.apps.dto.AppsInviteFriendActivityDto
import com.vk.api.generated.apps.dto.AppsIsNotificationsAllowedResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken

/**
 * apps API
 */
interface AppsApi {
    /**
     * A user id is required. The activity is sent as the DTO's value string rather than as the
     * enum itself, and app_id and request_key are sent only when they are not null.
     */
    fun appsInviteFriend(userId: UserId, activity: AppsInviteFriendActivityDto? = null, appId: Int? = null, requestKey: String? = null): ApiCall<BaseBoolIntDto> {
        // TypeToken.getParameterized builds the full ApiResponse<BaseBoolIntDto> type at runtime,
        // because Gson cannot see the generic argument through erasure; every method below repeats
        // this pattern with its own DTO.
        return ApiRequest("apps.inviteFriend") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseBoolIntDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseBoolIntDto::class.java).type
            ).response
        }.apply {
            addUserId("user_id", userId, 0L)
            activity?.let { addString("activity", activity.value) }
            appId?.let { addInt("app_id", appId, 1) }
            requestKey?.let { addString("request_key", requestKey) }
        }
    }

    /**
     * Sends only app_id and yields the parsed ok-response DTO; allowNotifications below builds the
     * same request under a different method name.
     */
    fun denyNotifications(appId: Int): ApiCall<BaseOkResponseDto> {
        return ApiRequest("apps.denyNotifications") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
            ).response
        }.apply {
            addInt("app_id", appId, 0)
        }
    }

    /**
     * Both parameters are added unconditionally, with the flag going through addBoolean.
     */
    fun recommendApp(appId: Int, isRecommended: Boolean): ApiCall<BaseBoolIntDto> {
        return ApiRequest("apps.recommend") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseBoolIntDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseBoolIntDto::class.java).type
            ).response
        }.apply {
            addInt("app_id", appId, 1)
            addBoolean("is_recommended", isRecommended)
        }
    }

    /**
     * Both parameters are required here, unlike appsIsNotificationsAllowed, where either may be
     * left out.
     */
    fun checkInviteFriend(userId: UserId, appId: Int): ApiCall<AppsCheckInviteFriendResponseDto> {
        return ApiRequest("apps.checkInviteFriend") { json ->
            GsonHolder.gson.fromJson<ApiResponse<AppsCheckInviteFriendResponseDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, AppsCheckInviteFriendResponseDto::class.java).type
            ).response
        }.apply {
            addUserId("user_id", userId, 0L)
            addInt("app_id", appId, 1)
        }
    }

    fun changeAppBadgeStatus(appId: Int, isBadgeAllowed: Boolean): ApiCall<BaseBoolIntDto> {
        return ApiRequest("apps.changeAppBadgeStatus") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseBoolIntDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseBoolIntDto::class.java).type
            ).response
        }.apply {
            // Unlike the other calls, addInt here receives no third argument.
            addInt("app_id", appId)
            addBoolean("is_badge_allowed", isBadgeAllowed)
        }
    }

    fun allowNotifications(appId: Int): ApiCall<BaseOkResponseDto> {
        return ApiRequest("apps.allowNotifications") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type
            ).response
        }.apply {
            addInt("app_id", appId, 0)
        }
    }

    /**
     * groupId is a UserId, so it goes through addUserId under the group_id key; should_send_push
     * is sent only when shouldSendPush is not null.
     */
    fun addToGroup(appId: Int, groupId: UserId, shouldSendPush: Boolean?): ApiCall<BaseBoolIntDto> {
        return ApiRequest("apps.addToGroup") { json ->
            GsonHolder.gson.fromJson<ApiResponse<BaseBoolIntDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseBoolIntDto::class.java).type
            ).response
        }.apply {
            addInt("app_id", appId, 0)
            addUserId("group_id", groupId, 1L)
            shouldSendPush?.let { addBoolean("should_send_push", shouldSendPush) }
        }
    }

    /**
     * Both arguments default to null, so a call with neither sends only the method name with no
     * parameters.
     */
    fun appsIsNotificationsAllowed(userId: UserId? = null, appId: Int? = null): ApiCall<AppsIsNotificationsAllowedResponseDto> {
        return ApiRequest("apps.isNotificationsAllowed") { json ->
            GsonHolder.gson.fromJson<ApiResponse<AppsIsNotificationsAllowedResponseDto>>(
                json,
                TypeToken.getParameterized(ApiResponse::class.java, AppsIsNotificationsAllowedResponseDto::class.java).type
            ).response
        }.apply {
            userId?.let { addUserId("user_id", userId, 1L) }
            appId?.let { addInt("app_id", appId, 0) }
        }
    }
}
