/*
 * Error payload with default code 12 and the reason text "Uninitialized App".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonUninitializedApp(
    @SerializedName("error_code")
    private val errorCode: Int = 12,
    @SerializedName("error_reason")
    private val errorReason: String = "Uninitialized App"
)
