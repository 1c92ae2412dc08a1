/*
 * Error payload with default code 13; the caller must always supply the reason text.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonCustom(
    @SerializedName("error_code")
    private val errorCode: Int = 13,
    @SerializedName("error_reason")
    private val errorReason: String
)
