/*
 * Error payload with default code 8 and reason text "Need user permission".
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonNeedUserPermission(
    @SerializedName("error_code")
    private val errorCode: Int = 8,
    @SerializedName("error_reason")
    private val errorReason: String = "Need user permission"
)
