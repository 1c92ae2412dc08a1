package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 11 with a fixed default message; constructible with no arguments.
 */
data class ReasonAccessDenied(
    @ApiFieldName("error_code")
    private val errorCode: Int = 11,
    @ApiFieldName("error_reason")
    private val errorReason: String = "Access denied"
)
