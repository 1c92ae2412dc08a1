/*
 * Gson-mapped model of an API failure: errorType defaults to "api_error", while ErrorData carries
 * the numeric code, the message and an optional list of request parameters.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("error_type") val errorType: String = "api_error",
    @SerializedName("error_data") val errorData: ErrorData
) {

    data class ErrorData(
        @SerializedName("error_code")
        private val errorCode: Int,
        @SerializedName("error_msg")
        private val errorMsg: String,
        @SerializedName("request_params")
        private val requestParams: List<RequestParams>? = null
    ) {
        /**
         * One request parameter as a key and value pair; a null value is left out when Gson
         * serializes with default settings.
         */
        data class RequestParams(
            @SerializedName("key")
            private val key: String,
            @SerializedName("value")
            private val value: String? = null
        )
    }
}
