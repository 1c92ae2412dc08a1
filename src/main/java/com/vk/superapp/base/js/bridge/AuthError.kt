/*
 * Gson-mapped model of an authorization failure, tagged "auth_error" by default, whose ErrorData
 * holds three optional strings that all default to null.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class AuthError(
    @SerializedName("error_type") private val errorType: String = "auth_error",
    @SerializedName("error_data") private val errorData: ErrorData
) {

    data class ErrorData(
        @SerializedName("error") private val error: String? = null,
        @SerializedName("error_reason") private val errorReason: String? = null,
        @SerializedName("error_description") private val errorDescription: String? = null
    )
}
