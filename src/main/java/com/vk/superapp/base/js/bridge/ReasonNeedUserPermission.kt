package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 8; ReasonNoDevicePermission is the separate code 7.
 */
data class ReasonNeedUserPermission(
    @ApiFieldName("error_code")
    private val errorCode: Int = 8,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Need user permission"
)
