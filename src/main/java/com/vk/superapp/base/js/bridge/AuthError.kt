package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * errorType defaults to "auth_error"; every ErrorData field is optional, so ErrorData() with
 * nothing set is valid.
 */
data class AuthError(
    @ApiFieldName("error_type") private val errorType: String = "auth_error",
    @ApiFieldName("error_data") private val errorData: ErrorData
) {

    data class ErrorData(
        @ApiFieldName("error") private val error: String? = null,
        @ApiFieldName("error_reason") private val errorReason: String? = null,
        @ApiFieldName("error_description") private val errorDescription: String? = null
    )
}
