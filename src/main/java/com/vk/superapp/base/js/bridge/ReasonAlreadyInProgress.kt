/*
 * Error payload with default code 14 and reason text "Request already in progress".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonAlreadyInProgress(
    @SerializedName("error_code")
    private val errorCode: Int = 14,
    @SerializedName("error_reason")
    private val errorReason: String = "Request already in progress"
)
