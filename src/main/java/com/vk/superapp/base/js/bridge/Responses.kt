package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

/**
 * The error replies a bridge sends to the page: a client error (with the reason object that its
 * error type names) or an API error.
 */
object Responses {

    class ClientError(
        @SerializedName("error_data")
        val errorData: ErrorData,
        @SerializedName("request_id")
        val requestId: String? = null,
    ) {
        @SerializedName("error_type")
        val errorType: String = "client_error"

        /**
         * The reason field whose name is the error type's lowercased name holds the reason object.
         */
        class ErrorData(
            @SerializedName("error_type")
            val errorType: Type,
            @SerializedName("error_description")
            val errorDescription: String? = null,
            @SerializedName("reason_unsupported_platform")
            val reasonUnsupportedPlatform: ReasonUnsupportedPlatform? = null,
        ) {
            enum class Type {
                REASON_UNSUPPORTED_PLATFORM,
            }
        }
    }

    class ReasonUnsupportedPlatform

    class ApiError(
        @SerializedName("error_type")
        val errorType: String,
        @SerializedName("error_data")
        val errorData: Any,
    )
}
