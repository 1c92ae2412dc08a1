/*
 * Error payload defaulting to code 1 and the generic reason "Unknown error".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonUnknownError(
    @SerializedName("error_code")
    private val errorCode: Int = 1,
    @SerializedName("error_reason")
    private val errorReason: String = "Unknown error"
)
