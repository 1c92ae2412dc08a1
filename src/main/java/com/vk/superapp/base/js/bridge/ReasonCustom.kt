package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Unlike the other Reason classes, errorReason has no default and must be supplied.
 */
data class ReasonCustom(
    @ApiFieldName("error_code")
    private val errorCode: Int = 13,
    @ApiFieldName("error_reason")
    private val errorReason: String
)
