package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONObject

/**
 * Error payloads the bridge sends back to a mini app, in the shapes of the bridge's Responses:
 * client errors (error_code, error_reason), API errors (error_code, error_msg) and auth errors
 * (error, error_reason, error_description), each under error_data with its error_type.
 */
object VkAppsErrors {

    /**
     * Client error codes and reasons, as the bridge's Reason classes give them.
     */
    enum class Client(val code: Int, val reason: String?) {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params"),
        UNSUPPORTED_PLATFORM(6, "Unsupported platform"),
        NO_PERMISSIONS(7, "No device permission"),
        INACTIVE_SCREEN(9, "This action can not be performed in the background"),
        ACCESS_DENIED(11, "Access denied"),
        // The reason of a custom error is the description its caller gives.
        CUSTOM_ERROR(13, null);

        fun createError(description: String? = null): JSONObject {
            val data = JSONObject()
                .put("error_code", code)
                .put("error_reason", reason ?: description.orEmpty())
            if (!description.isNullOrBlank()) data.put("error_description", description)
            return JSONObject().put("error_type", "client_error").put("error_data", data)
        }

        fun toJson(): JSONObject = createError()
    }

    /**
     * An API failure keeps its code and message; anything else is an unknown client error.
     */
    fun fromThrowable(throwable: Throwable): JSONObject {
        if (throwable is VKApiExecutionException) {
            val data = JSONObject().put("error_code", throwable.code).put("error_msg", throwable.errorMsg)
            return JSONObject().put("error_type", "api_error").put("error_data", data)
        }
        return Client.UNKNOWN_ERROR.createError(throwable.message)
    }

    fun toAppError(throwable: Throwable): JSONObject = fromThrowable(throwable)

    fun createError(error: String, errorReason: String, errorDescription: String): JSONObject {
        val data = JSONObject()
            .put("error", error)
            .put("error_reason", errorReason)
            .put("error_description", errorDescription)
        return JSONObject().put("error_type", "auth_error").put("error_data", data)
    }
}
