package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Only errorData must be passed; errorType defaults to "api_error", the value that sets it apart
 * from AuthError.
 */
data class ApiError(
    @ApiFieldName("error_type") val errorType: String = "api_error",
    @ApiFieldName("error_data") val errorData: ErrorData
) {

    data class ErrorData(
        @ApiFieldName("error_code")
        private val errorCode: Int,
        @ApiFieldName("error_msg")
        private val errorMsg: String,
        @ApiFieldName("request_params")
        private val requestParams: List<RequestParams>? = null
    ) {
        /**
         * value defaults to null, so a key can be reported without a value.
         */
        data class RequestParams(
            @ApiFieldName("key")
            private val key: String,
            @ApiFieldName("value")
            private val value: String? = null
        )
    }
}
