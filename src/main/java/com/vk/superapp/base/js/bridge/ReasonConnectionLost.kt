/*
 * Error payload that defaults to code 3 and the reason "Connection lost".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonConnectionLost(
    @SerializedName("error_code")
    private val errorCode: Int = 3,
    @SerializedName("error_reason")
    private val errorReason: String = "Connection lost"
)
