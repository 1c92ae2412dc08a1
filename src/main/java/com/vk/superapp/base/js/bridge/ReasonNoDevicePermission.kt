/*
 * Error payload defaulting to code 7 with the reason "No device permission".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonNoDevicePermission(
    @SerializedName("error_code")
    private val errorCode: Int = 7,
    @SerializedName("error_reason")
    private val errorReason: String = "No device permission"
)
